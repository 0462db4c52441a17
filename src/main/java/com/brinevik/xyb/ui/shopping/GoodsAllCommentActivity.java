/*
 * Pages through one goods' comments, filtered by the checked radio button. Refresh, a tab change
 * and the first load all ask the presenter for page 1 with the current listType, while load-more
 * raises pageNo first. getListSuccess replaces or appends rows depending on pageNo, enables
 * load-more while fewer rows are shown than the server's count, and refreshes the tab labels.
 * onFailure steps pageNo back.
 */
package com.brinevik.xyb.ui.shopping;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.brinevik.xyb.R;
import com.brinevik.xyb.ui.common.BaseActivity;
import com.brinevik.xyb.ui.shopping.adapter.GoodsCommentAdapter;
import com.brinevik.xyb.ui.shopping.bean.CommentGoodsListEntity;
import com.brinevik.xyb.ui.shopping.contract.GoodsAllCommentContract;
import com.brinevik.xyb.ui.shopping.presenter.GoodsAllCommentPresenter;
import com.brinevik.xyb.view.swipetoloadlayout.OnLoadMoreListener;
import com.brinevik.xyb.view.swipetoloadlayout.OnRefreshListener;
import com.brinevik.xyb.view.swipetoloadlayout.SwipeToLoadLayout;

/**
 * 商品的全部评价: the comments of the goods given by the extra "goodsId", ten a page, all of them
 * (list type 1), those with pictures (2) or with a video (3), and the share of good ones.
 */
public class GoodsAllCommentActivity extends BaseActivity<GoodsAllCommentPresenter> implements GoodsAllCommentContract.View {
    private SwipeToLoadLayout loadLayout;
    private RadioGroup rg_type;
    private RadioButton rb_all, rb_pics, rb_video;
    private TextView txt_praise;
    private GoodsCommentAdapter adapter;
    /**
     * Long.parseLong throws NumberFormatException if the extra is missing or not a number, so the
     * caller must pass "goodsId" as a numeric string.
     */
    private long goodsId;
    private int pageNo = 1;
    private int listType = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_all_comment);
        createPresenter(new GoodsAllCommentPresenter(this));
        goodsId = Long.parseLong(getIntent().getStringExtra("goodsId"));
        adapter = new GoodsCommentAdapter(this);
        ((ListView) findViewById(R.id.swipe_target)).setAdapter(adapter);
        // loadLayout must already have been found by initView at this point, or this call fails.
        loadLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageNo = 1;
                presenter.getListData(pageNo, goodsId, listType);
            }
        });
        loadLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page is raised before the request, so that onFailure can step it back if the
                // request fails.
                pageNo++;
                presenter.getListData(pageNo, goodsId, listType);
            }
        });
        presenter.getListData(pageNo, goodsId, listType);
    }

    @Override
    public void initView() {
        loadLayout = findViewById(R.id.swipeToLoadLayout);
        rg_type = findViewById(R.id.rg_type);
        rb_all = findViewById(R.id.rb_all);
        rb_pics = findViewById(R.id.rb_pics);
        rb_video = findViewById(R.id.rb_video);
        txt_praise = findViewById(R.id.txt_praise);
    }

    @Override
    public void bindEvent() {
        rg_type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // For example, checking rb_video gives type 3, and any id other than rb_pics or
                // rb_video falls back to 1 (all). The list restarts at page 1.
                listType = checkedId == R.id.rb_pics ? 2 : checkedId == R.id.rb_video ? 3 : 1;
                pageNo = 1;
                presenter.getListData(pageNo, goodsId, listType);
            }
        });
    }

    @Override
    public void onClick(View v) {
    }

    private void loadComplete() {
        loadLayout.setRefreshing(false);
        loadLayout.setLoadingMore(false);
    }

    @Override
    public void getListSuccess(CommentGoodsListEntity entity) {
        loadComplete();
        // Page 1 replaces the rows, which covers a refresh or a tab change; later pages are
        // appended.
        if (pageNo == 1) {
            adapter.setDataList(entity.getList());
        } else {
            adapter.appendList(entity.getList());
        }
        // For example, with a count of 23, ten rows per page keeps load-more on after pages 1 and
        // 2 (10 and 20 rows) and turns it off after page 3 brings 23.
        loadLayout.setLoadMoreEnabled(adapter.getCount() < entity.getCount());
        rb_all.setText(getString(R.string.goods_comment_all, entity.getAllCount()));
        rb_pics.setText(getString(R.string.goods_comment_pics, entity.getPicsCount()));
        rb_video.setText(getString(R.string.goods_comment_video, entity.getVideoCount()));
        txt_praise.setText(getString(R.string.goods_comment_praise, entity.getPraise()));
    }

    @Override
    public void onFailure(String msg) {
        loadComplete();
        // Only pages above 1 are stepped back: a failed page 3 returns pageNo to 2, so the next
        // load-more asks for 3 again, and a failed refresh stays at 1.
        if (pageNo > 1) pageNo--;
        showToast(msg);
    }
}
