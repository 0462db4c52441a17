/*
 * Shows one material's detail and lets the user redeem it with points, then copy its text. The id
 * arrives as an Intent extra, onCreate asks the presenter for the detail, and saveSuccess stores
 * the returned bean and sets every view from it, including whether the item counts as redeemed.
 * Clicks go through onClick, which does nothing else until that bean is present. Redeeming goes
 * through a confirm dialog to presenter.buyMaterial, whose result arrives in onBuySuccess and
 * updates both the bean's download flag and the views.
 */
package com.brinevik.xyb.ui.find.material;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinevik.xyb.R;
import com.brinevik.xyb.ui.common.BaseActivity;
import com.brinevik.xyb.ui.find.agentcure.AgreementWebActivity;
import com.brinevik.xyb.ui.find.material.bean.ImgListBean;
import com.brinevik.xyb.ui.find.material.bean.MaterialInfoBean;
import com.brinevik.xyb.ui.find.material.contract.MaterialContract;
import com.brinevik.xyb.ui.find.material.presenter.MaterialPresenter;
import com.brinevik.xyb.util.AppUtils;
import com.brinevik.xyb.util.ImageUtil;
import com.brinevik.xyb.view.MyDialog;
import com.brinevik.xyb.view.PostPhotoLayout;

public class MaterialInfoAcicity extends BaseActivity<MaterialPresenter> implements MaterialContract.View {
    public static final String MATERIALID = "materialId";
    private ImageView mAvatar;
    private TextView mName;
    private TextView mIntegral;
    private PostPhotoLayout mPostphoto;
    private TextView mContent;
    private TextView mSumbit;
    private TextView mCopy;
    /**
     * Null until saveSuccess runs; onClick checks it before any branch because every branch reads
     * it.
     */
    private MaterialInfoBean bean;
    /**
     * The material id from the Intent, reused for the retry fetch in onClick and for the purchase
     * request.
     */
    private String stringExtra;

    @Override
    public void bindEvent() {
        // Only the copy view and the title bar's right text get the listener here; the submit view
        // gets it in saveSuccess, and only when the points suffice.
        mPostphoto.setShowImag(false);
        titleBar.getRightText().setOnClickListener(this);
        mCopy.setOnClickListener(this);
    }

    @Override
    public void initView() {
        mAvatar = findViewById(R.id.material_img_avatar);
        mName = findViewById(R.id.material_text_name);
        mIntegral = findViewById(R.id.material_text_integral);
        mPostphoto = findViewById(R.id.material_view_postphoto);
        mContent = findViewById(R.id.material_text_content);
        mSumbit = findViewById(R.id.material_text_sumbit);
        mCopy = findViewById(R.id.material_text_copy);

    }

    @Override
    public void onBuySuccess(Boolean success) {
        // Stored on the bean so the copy branch in onClick sees the new state; on a false result
        // the flag is cleared and the views are left as they were.
        bean.getDownload().setIspayWay(success);
        if (success) {
            mDialog.showPromptDialog("兑换成功，点击图片放大后长按保存至手机相册", "知道了", false);
            // Matches the already-redeemed branch of saveSuccess, so the screen looks the same
            // whether redemption happened now or on an earlier visit.
            mSumbit.setClickable(false);
            mSumbit.setText("已成功兑换素材");
            mCopy.setVisibility(View.VISIBLE);
            mPostphoto.setIsMater(1);
        }
    }

    @Override
    public void onClick(View v) {
        // A click before the detail arrives becomes a retry: with an id the fetch is repeated,
        // without one only a toast is shown.
        if (bean == null) {
            if (!TextUtils.isEmpty(stringExtra)) {
                showToast("正在获取数据请稍后");
                presenter.getDate(stringExtra);
                return;
            } else {
                showToast("获取信息失败");
                return;
            }
        }
        switch (v.getId()) {
            case R.id.material_text_copy:
                //文案复制
                //1.判断是否兑换
                if (!bean.getDownload().ispayWay()) {
                    showToast("请先点击使用素材");
                    return;
                }
                //2.复制
                boolean boo = AppUtils.setTextToClipboard(MaterialInfoAcicity.this, mContent.getText().toString());
                if (boo) {
                    showToast("文案复制成功");
                } else {
                    showToast("文案复制失败");
                }
                break;
            case R.id.material_text_sumbit:
                //兑换
                mDialog.showMateriaDialog(null, getString(R.string.material_info, bean.getScore(), bean.getDeductScore()),
                        "如何获取积分？", 0, 0, R.color.c009dff, R.color.c009dff,
                        R.color.c009dff, "取消", "确定", true, new MyDialog.MateriaCallBack() {
                            @Override
                            public void ensure(Object object) {
                                // The id from the Intent is sent, and the outcome comes back
                                // through onBuySuccess or onFailure.
                                presenter.buyMaterial(stringExtra);
                            }

                            @Override
                            public void prompt() {
                                showToast("还没跳转");
                            }

                            @Override
                            public void cancel() {

                            }
                        });
                break;

            case R.id.right_text:
                //帮助
                startActivity(new Intent(this, AgreementWebActivity.class)
                        .putExtra("title", "帮助")
                        .putExtra("web_url", "http://www.app-host.example/web/order/material/h.html")
                        .putExtra("isSpl", 1));
                break;
            default:
                break;
        }


    }

    private void downloadImage() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_material_info);
        createPresenter(new MaterialPresenter(this));
        stringExtra = getIntent().getStringExtra(MATERIALID);
        // With no id nothing is requested and the activity stays open; bean then stays null, so
        // every click ends in the failure toast.
        if (TextUtils.isEmpty(stringExtra)) {
            showToast("获取信息失败，返回上个界面重试");
            return;
        }
        presenter.getDate(stringExtra);

    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
    }

    @Override
    public void onFailure(String message) {
        showToast(message);
    }

    /**
     * 网络成功
     *
     * @param bean
     */
    @Override
    public void saveSuccess(MaterialInfoBean bean) {
        this.bean = bean;

        // An empty avatar skips the load and leaves whatever the layout already shows.
        if (!TextUtils.isEmpty(bean.getProvideAvatar())) {
            ImageUtil.loadAvatar(this, bean.getProvideAvatar(), 30, mAvatar, R.drawable.avatar_boys_default);
        }

        mName.setText(bean.getProvideName());//用户名
        mIntegral.setText(getString(R.string.pay_integral, bean.getDeductScore()));//使用需要积分
        //求出九宫格应该的尺寸
        if (bean.getImgList() != null && bean.getImgList().size() > 0) {
            // Non-empty modifyUrl values are joined, each followed by a comma, so two images give
            // "u1,u2,"; if every url is empty the builder stays empty and the grid is not filled.
            StringBuilder stringBuilder = new StringBuilder();
            for (ImgListBean imageBean : bean.getImgList()) {
                String modifyUrl = imageBean.getModifyUrl();
                if (!TextUtils.isEmpty(modifyUrl)) {
                    stringBuilder.append(modifyUrl).append(",");
                }
            }
            if (!TextUtils.isEmpty(stringBuilder.toString())) {
                // Cell size splits the screen width minus 90dp into three columns; on a 1080px
                // screen at 3x density, 90dp is 270px, giving (1080 - 270) / 3 = 270px per cell.
                mPostphoto.setPostData(stringBuilder.toString(), (AppUtils.getDisplayMetrics(this).widthPixels
                        - AppUtils.dip2px(this, 90)) / 3);
            }
        }

        mContent.setText(bean.getModifyArticle());//修改文案

        // The redeemed state comes from the server data: a non-empty materialId on the download
        // part means the user already owns it. getDownload must be non-null here.
        if (TextUtils.isEmpty(this.bean.getDownload().getMaterialId())) {
            this.bean.getDownload().setIspayWay(false);
            mPostphoto.setIsMater(0);
        } else {
            this.bean.getDownload().setIspayWay(true);
            mPostphoto.setIsMater(1);
        }

        //1.使用状态
        if (!this.bean.getDownload().ispayWay()) {
            //没有使用
            mCopy.setVisibility(View.GONE);
            //2.判断积分
            if (bean.getScore() >= bean.getDeductScore()) {
                //积分足兑换
                mSumbit.setText("使用素材");
                mSumbit.setOnClickListener(MaterialInfoAcicity.this);
            } else {
                //积分不足
                mSumbit.setBackgroundResource(R.drawable.fill_99d8ff_4);
                mSumbit.setClickable(false);
                mSumbit.setText("积分不足");
            }
        } else {
            //已兑换
            mSumbit.setClickable(false);
            mSumbit.setText("已成功兑换素材");
            mCopy.setVisibility(View.VISIBLE);
        }

    }
}
