package com.brinevik.xyb.ui.shopping;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.brinevik.xyb.R;
import com.brinevik.xyb.ui.common.BaseActivity;
import com.brinevik.xyb.ui.shopping.adapter.CommentGoodsListAdapter;
import com.brinevik.xyb.ui.shopping.bean.NoCommentGoodsEntity;
import com.brinevik.xyb.ui.shopping.bean.NoCommentGoodsListEntity;
import com.brinevik.xyb.ui.shopping.contract.GoodsCommentListContract;
import com.brinevik.xyb.ui.shopping.presenter.GoodsCommentListPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 待评价的商品: the received goods of one shop's part of an order (extras "order_id" and "brandId",
 * the orderBrandId) that the user has not commented yet; each row opens CommentgoodsActivity. The
 * list is asked for again whenever the screen shows, so a commented goods leaves it.
 */
public class GoodsCommentListActivity extends BaseActivity<GoodsCommentListPresenter> implements GoodsCommentListContract.View {
    private final List<NoCommentGoodsEntity> mList = new ArrayList<>();
    private CommentGoodsListAdapter adapter;
    private RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_comment_list);
        createPresenter(new GoodsCommentListPresenter(this));
        adapter = new CommentGoodsListAdapter(this, mList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.getListData(getIntent().getStringExtra("brandId"), getIntent().getStringExtra("order_id"));
    }

    @Override
    public void initView() {
        recyclerView = findViewById(R.id.swipe_target);
    }

    @Override
    public void bindEvent() {
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void getListSuccess(NoCommentGoodsListEntity entity) {
        mList.clear();
        mList.addAll(entity.getList());
        adapter.setShowNull(mList.isEmpty());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onFailure(String msg) {
        showToast(msg);
    }
}
