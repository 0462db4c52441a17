/*
 * Lists the user's coupons under three tabs, with pull-to-refresh and paged load-more. The
 * selected tab sets validy and pageNo picks the page, and both go to
 * CouponListPresenter.postListRequest, whose results reach getListSuccess or onFailure. Page 1
 * replaces mList while later pages append to it. requestEnd stops the loading dialog and whichever
 * refresh or load-more animation matches pageNo.
 */
package com.brinevik.xyb.ui.me;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.brinevik.xyb.R;
import com.brinevik.xyb.ui.common.BaseActivity;
import com.brinevik.xyb.ui.find.bean.PreferentialEntity;
import com.brinevik.xyb.ui.find.bean.PreferentialListEntity;
import com.brinevik.xyb.ui.me.adapter.CouponListAdapter;
import com.brinevik.xyb.ui.me.contract.CouponListContract;
import com.brinevik.xyb.ui.me.presenter.CouponListPresenter;
import com.brinevik.xyb.view.MyTabLayoutView;

import java.util.ArrayList;
import java.util.List;

public class CouponListActivity extends BaseActivity<CouponListPresenter> implements CouponListContract.View {
    private TabLayout tablayout;
    private SmartRefreshLayout loadLayout;
    private RecyclerView mRv;
    private List<String> titles;
    private CouponListAdapter adapter;
    private List<PreferentialEntity> mList;
    /**
     * Page being requested; 1 means a fresh list, and load-more increments it before each request.
     */
    private int pageNo = 1;
    /**
     * Filter sent with each request and handed to the adapter: tab 0 sends 1, tab 1 sends -1 and
     * tab 2 sends 0.
     */
    private int validy = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        createPresenter(new CouponListPresenter(this));
        setContentView(R.layout.activity_coupon_layout);
        setTab();
        // autoRefresh triggers onRefreshListener, which loads the first page.
        loadLayout.autoRefresh();
        mList = new ArrayList<>();
        adapter = new CouponListAdapter(this, mList);
        mRv.setLayoutManager(new LinearLayoutManager(this));
        mRv.setAdapter(adapter);
    }

    private OnRefreshListener onRefreshListener = new OnRefreshListener() {
        @Override
        public void onRefresh(@NonNull RefreshLayout refreshlayout) {
            // Pull-to-refresh restarts at page 1 without the loading dialog; requestEnd then
            // finishes the refresh animation.
            pageNo = 1;
            mRv.smoothScrollToPosition(0);
            presenter.postListRequest(pageNo, validy);
        }
    };

    private OnLoadMoreListener onLoadMoreListener = new OnLoadMoreListener() {
        @Override
        public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
            pageNo++;
            presenter.postListRequest(pageNo, validy);
        }
    };

    private void setTab() {
        titles = new ArrayList<>();
        titles.add("未使用");
        titles.add("已使用");
        titles.add("已失效");
        MyTabLayoutView layoutView = new MyTabLayoutView(this, tablayout);
        layoutView.ViewData(titles);
        layoutView.setOnTabClik(new MyTabLayoutView.OnTabClik() {
            @Override
            public void onTab(TabLayout.Tab tab) {
                // Switching tabs changes the filter and reloads page 1 through getData.
                switch (tab.getPosition()) {
                    case 0:
                        validy = 1;
                        break;
                    case 1:
                        validy = -1;
                        break;
                    case 2:
                        validy = 0;
                        break;

                }
                getData();
            }
        });
    }

    private void getData() {
        pageNo = 1;
        mRv.smoothScrollToPosition(0);
        // A tab switch shows the loading dialog instead of the refresh animation.
        showLoadingDialog();
        presenter.postListRequest(pageNo, validy);
    }

    @Override
    public void onFailure(String message) {
        showToast(message);
        // requestEnd runs before pageNo is rolled back, so a failed load-more still finishes the
        // load-more animation; e.g. if page 3 fails, finishLoadMore runs, pageNo returns to 2 and
        // the next pull-up asks for page 3 again. A failed page 1 stays at 1.
        requestEnd();
        if (pageNo > 1) {
            pageNo--;
        }
    }

    @Override
    public void getListSuccess(PreferentialListEntity entity) {
        // The adapter gets the current filter before any rows are bound.
        adapter.setValidy(validy);
        if (pageNo == 1) {
            mList.clear();
            mList.addAll(entity.getList());
            adapter.notifyDataSetChanged();
        } else {
            // Later pages append and notify only the new range, e.g. 10 rows plus 10 new ones
            // gives notifyItemRangeInserted(10, 10).
            int position = mList.size();
            mList.addAll(entity.getList());
            adapter.notifyItemRangeInserted(position, mList.size() - position);
        }
        // An empty list after the update switches the adapter to its empty state.
        if (mList.size() == 0) {
            adapter.setShowNull(true);
        } else {
            adapter.setShowNull(false);
        }
        requestEnd();
    }

    /**
     * 请求结束调用
     */
    private void requestEnd() {
        // Dismissal runs after every request, including pull-to-refresh, which showed no dialog;
        // pageNo decides which animation to stop.
        mDialog.dismissLoadingDialog();
        if (pageNo == 1) {
            loadLayout.finishRefresh();
        } else {
            loadLayout.finishLoadMore();
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void initView() {
        tablayout = (TabLayout) findViewById(R.id.mTabLayout);
        loadLayout = (SmartRefreshLayout) findViewById(R.id.swipeToLoadLayout);
        mRv = (RecyclerView) findViewById(R.id.swipe_target1);
    }

    @Override
    public void bindEvent() {
        loadLayout.setOnRefreshListener(onRefreshListener);
        loadLayout.setOnLoadMoreListener(onLoadMoreListener);
    }
}
