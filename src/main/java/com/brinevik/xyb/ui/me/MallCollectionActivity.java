/*
 * Lists the user's favourited mall goods page by page; tapping a row opens its goods detail and a
 * long press asks whether to remove it. initView builds the list and the swipe listeners,
 * bindEvent wires the adapter to that list, and the presenter callbacks refill or shrink it.
 * pageOn and loadingMore are shared between the listeners and the callbacks, so a failed load-more
 * lowers the page again and requestEnd stops the right spinner.
 */
package com.brinevik.xyb.ui.me;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.brinevik.xyb.R;
import com.brinevik.xyb.ui.common.BaseActivity;
import com.brinevik.xyb.ui.mall.NewMallInfoActivity;
import com.brinevik.xyb.ui.me.adapter.MallCollectionAdapter;
import com.brinevik.xyb.ui.me.bean.MallCollectionBean;
import com.brinevik.xyb.ui.me.bean.MallCollectionListBean;
import com.brinevik.xyb.ui.me.contract.MallCollectionContract;
import com.brinevik.xyb.ui.me.presenter.MallCollectionPresenter;
import com.brinevik.xyb.view.MyDialog;
import com.brinevik.xyb.view.swipetoloadlayout.OnLoadMoreListener;
import com.brinevik.xyb.view.swipetoloadlayout.OnRefreshListener;
import com.brinevik.xyb.view.swipetoloadlayout.SwipeToLoadLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 商城收藏
 */

public class MallCollectionActivity extends BaseActivity<MallCollectionPresenter> implements MallCollectionContract.View {

    private SwipeToLoadLayout mSt;
    private RecyclerView mRv;
    private int pageOn = 1;
    private List<MallCollectionBean> list;
    private MallCollectionAdapter adapter;
    /**
     * Row chosen for removal; removeSuccess finds it again with indexOf instead of using the
     * pressed position.
     */
    private MallCollectionBean removingBean;
    /**
     * True while a load-more request for pageOn is pending.
     */
    private boolean loadingMore;
    @Override
    public void bindEvent() {
        mRv.setLayoutManager(new LinearLayoutManager(this));
        // The callbacks edit this list in place and then notify the adapter.
        adapter = new MallCollectionAdapter(list,this);
        mRv.setAdapter(adapter);
        adapter.setItemClick(new MallCollectionAdapter.ItemClick() {
            @Override
            public void onItemClick(int position) {
                startActivity(new Intent(MallCollectionActivity.this,NewMallInfoActivity.class)
                .putExtra("goodsId",list.get(position).getXybMallGoods().getGoodsId()));
            }

            @Override
            public void onLongClick(int position) {
                // Capture the row now, because the list can change while the dialog is open.
                final MallCollectionBean item = list.get(position);
                mDialog.showRemindDialog("温馨提示", "是否要删除该收藏?", false, new MyDialog.Dialogvalue() {
                    @Override
                    public void ensure(Object o) {
                            // Uses the item captured when the row was long-pressed.
                            removingBean = item;
                            presenter.removeItem(item.getXybMallGoods().getGoodsId(), position);
                    }

                    @Override
                    public void cancel() {

                    }
                },"1");
            }
        });
    }

    @Override
    public void getDataListSuccess(MallCollectionListBean bean) {
        loadingMore = false;
        // Page 1 replaces the rows; later pages append to them.
        if (pageOn == 1) {
            list.clear();
        }
        list.addAll(bean.getList());
        adapter.notifyDataSetChanged();
        requestEnd();
    }

    @Override
    public void removeSuccess(int position) {
        showToast("删除成功");
        // If a refresh replaced the list meanwhile, the index can differ from the pressed position
        // or be -1, and then nothing is removed.
        int index = list.indexOf(removingBean);
        if (index >= 0) {
            list.remove(index);
            adapter.notifyItemRemoved(index);
        }
    }

    @Override
    public void initView() {
        list = new ArrayList<>();
        mSt = findViewById(R.id.swipeToLoadLayout);
        mRv = findViewById(R.id.swipe_target);
        mSt.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Back to page 1 so getDataListSuccess clears the list first.
                pageOn = 1;
                presenter.getData(pageOn);
            }
        });
        mSt.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                pageOn++;
                loadingMore = true;
                presenter.getData(pageOn);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mall_collection);
        createPresenter(new MallCollectionPresenter(this));
        // mSt is assigned only in initView, so that must have run by now. This file makes no
        // direct getData call; requests come from the swipe listeners.
        mSt.setRefreshing(true);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onFailure(String msg) {
        requestEnd();
        // Undo onLoadMore's increment; a failed request for page 4 sets pageOn back to 3 so the
        // next attempt repeats it.
        if (loadingMore && pageOn > 1) {
            pageOn--;
        }
        loadingMore = false;
        showToast(msg);
    }

    private void requestEnd() {
        // Page 1 means a refresh ended; any later page means a load-more ended.
        if (pageOn == 1) {
            mSt.setRefreshing(false);
        } else {
            mSt.setLoadingMore(false);
        }
    }
}
