/*
 * Lets the user rate and comment on one bought goods passed in the intent. onCreate shows that
 * goods. A submit click checks the text, shows a loading dialog and hands the chosen photos to the
 * presenter for upload. onUpSuccess then sends the comment with the returned picture string, and
 * saveSuccess or either failure callback closes the dialog.
 */
package com.brinevik.xyb.ui.shopping;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.brinevik.xyb.R;
import com.brinevik.xyb.entity.ResultEntity;
import com.brinevik.xyb.ui.common.BaseUpImageActivity;
import com.brinevik.xyb.ui.shopping.bean.BrandEntity;
import com.brinevik.xyb.ui.shopping.bean.NoCommentGoodsEntity;
import com.brinevik.xyb.ui.shopping.contract.CommentGoodsContract;
import com.brinevik.xyb.ui.shopping.presenter.CommentGoodsPresenter;
import com.brinevik.xyb.util.ImageUtil;
import com.brinevik.xyb.util.utils.HttpUtil;

/**
 * 评价商品: the bought goods of the extra "data" (NoCommentGoodsEntity), stars, text and photos.
 * Submitting uploads the photos first; the comment is sent from onUpSuccess.
 */
public class CommentgoodsActivity extends BaseUpImageActivity<CommentGoodsPresenter> implements CommentGoodsContract.View {
    /**
     * Stays null when the "data" extra is missing, and then onClick ignores the submit button.
     */
    private NoCommentGoodsEntity goods;
    private RatingBar ratingBar;
    private EditText contentEdit;
    private TextView txtSubmit;

    @Override
    public int getLayoutId() {
        return R.layout.comment_goods_layout;
    }

    @Override
    public int getPostPhotoLayoutId() {
        return R.id.photo_layout;
    }

    @Override
    public void initView() {
        ratingBar = findViewById(R.id.rating_bar);
        contentEdit = findViewById(R.id.content_edit);
        txtSubmit = findViewById(R.id.txt_submit);
    }

    @Override
    public void bindEvent() {
        txtSubmit.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        createPresenter(new CommentGoodsPresenter(this));
        HttpUtil.ossInfoRequest();
        goods = (NoCommentGoodsEntity) getIntent().getSerializableExtra("data");
        if (goods == null) {
            showToast("获取商品信息失败");
            // Returning here leaves the name, spec and image views unset; the screen stays open
            // but cannot submit.
            return;
        }
        ((TextView) findViewById(R.id.txt_goodsName)).setText(goods.getGoodsName());
        ((TextView) findViewById(R.id.txt_standards)).setText(goods.getSpecification());
        if (!TextUtils.isEmpty(goods.getThumbUrl())) {
            ImageUtil.loadImage(this, goods.getThumbUrl(), (ImageView) findViewById(R.id.img_goods));
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.txt_submit && goods != null) {
            // The text is trimmed, so input made only of spaces counts as empty and nothing is
            // uploaded.
            if (TextUtils.isEmpty(contentEdit.getText().toString().trim())) {
                showToast("请输入评价内容");
                return;
            }
            showLoadingDialog();
            // The comment is not sent here; it waits for onUpSuccess, which gets the uploaded
            // pictures' string.
            presenter.upImageView(photoChooseList, false);
        }
    }

    @Override
    protected void onUpSuccess(String pics) {
        // The cast truncates the rating, and max lifts 0 to 1: a rating of 0 or 0.5 is sent as 1,
        // and 3.5 is sent as 3.
        presenter.saveComment(goods.getOrderGoodsId(), goods.getGoodsId(), Math.max(1, (int) ratingBar.getRating()),
                contentEdit.getText().toString().trim(), pics);
    }

    @Override
    protected void onUpFailure(String message) {
        dismissLoadingDialog();
        showToast(message);
    }

    @Override
    public void saveSuccess(ResultEntity entity) {
        dismissLoadingDialog();
        // Any non-zero result is taken as success; only 0 counts as a failure and keeps the screen
        // open.
        if (entity.getResult() != 0) {
            showToast("评价成功");
            finish();
        } else {
            showToast("评价失败请重试");
        }
    }

    @Override
    public void getInfoSuccess(BrandEntity infoSuccess) {
    }

    @Override
    public void onFailure(String message) {
        dismissLoadingDialog();
        showToast(message);
    }
}
