/*
 * Shows the logistics details of an order above a paged list of goods. onCreate reads the brand
 * and order ids and asks the presenter for the logistics data. When that data arrives,
 * getlogisticsListSuccess creates the adapter over the shared mLists. The refresh and load-more
 * listeners request pages of the goods list, and getListSuccess merges each page into mLists.
 * pageNo is shared by the listeners and the callbacks: it decides whether a result replaces or
 * extends the list, which indicator is stopped, and what onFailure rolls back.
 */
package com.brinevik.xyb.ui.shopping;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.brinevik.xyb.R;
import com.brinevik.xyb.ui.common.BaseActivity;
import com.brinevik.xyb.ui.mall.bean.GoodsBean;
import com.brinevik.xyb.ui.shopping.adapter.LogisticsAdapter;
import com.brinevik.xyb.ui.shopping.bean.LogisticsInfoEntity;
import com.brinevik.xyb.ui.shopping.bean.RecommendListEntity;
import com.brinevik.xyb.ui.shopping.contract.LogisticsContract;
import com.brinevik.xyb.ui.shopping.presenter.LogisticsPresenter;
import com.brinevik.xyb.view.MyItemDecoration;
import com.brinevik.xyb.view.swipetoloadlayout.OnLoadMoreListener;
import com.brinevik.xyb.view.swipetoloadlayout.OnRefreshListener;
import com.brinevik.xyb.view.swipetoloadlayout.SwipeToLoadLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 物流详情
 */

public class LogisticsActivity extends BaseActivity<LogisticsPresenter> implements LogisticsContract.View {
    private SwipeToLoadLayout loadLayout;
    private RecyclerView mRecycleView;
    private List<GoodsBean> mLists;
    private int pageNo = 1;
    /**
     * Set back to false after each successful page. A refresh only issues a request while this is
     * false.
     */
    private boolean isShow = false;
    /**
     * Sent unchanged with every page request.
     */
    private int type = 4;
    private String orderId = "", orderBrandId = "";
    private LinearLayoutManager linearLayoutManager;
    private LogisticsAdapter adapter;

    @Override
    public void initView() {
        loadLayout = findViewById(R.id.swipeToLoadLayout);
        mRecycleView = findViewById(R.id.swipe_target);
    }

    @Override
    public void getListSuccess(RecommendListEntity recommend) {
        if (recommend == null) {
            return;
        }
        isShow = false;
        // Page 1 replaces the accumulated list, and any later page appends to it.
        if (pageNo == 1) {
            mLists.clear();
        }
        mLists.addAll(recommend.getCommendList());
        // The end of the list is detected only by exact equality with the reported total. For
        // example, with a total of 25 and pages of 10, 10 and 5, the size reaches 25 after the
        // third page, so the adapter is marked as having no more data and load-more stops.
        if (mLists.size() == recommend.getRecommend()) {
            if (adapter != null) {
                adapter.setNoData(true);
            }
            loadLayout.setLoadingMore(false);
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        refreshComplete();
    }

    @Override
    public void getlogisticsListSuccess(LogisticsInfoEntity entity) {
        if (entity == null) {
            return;
        }
        // The adapter is created only here; until then getListSuccess and onLoadMore skip it.
        mRecycleView.addItemDecoration(new MyItemDecoration(10));
        // The adapter holds the same mLists instance, so pages added later appear after
        // notifyDataSetChanged without creating a new adapter.
        adapter = new LogisticsAdapter(this, mLists);
        adapter.setLogisticaData(entity);
        linearLayoutManager = new LinearLayoutManager(LogisticsActivity.this);
        mRecycleView.setLayoutManager(linearLayoutManager);
        mRecycleView.setAdapter(adapter);
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.logistics_layout);
        createPresenter(new LogisticsPresenter(this));
        orderBrandId = getIntent().getStringExtra("brandId");
        orderId = getIntent().getStringExtra("order_id");
        presenter.getlogisticsData(orderBrandId, orderId);
        mLists = new ArrayList<>();
        loadLayout.setOnLoadMoreListener(onLoadMoreListener);
        loadLayout.setOnRefreshListener(onRefreshListener);
        loadLayout.setRefreshing(true);
    }

    @Override
    public void onFailure(String message) {
        showToast(message);
        refreshComplete();
        // onLoadMore has already advanced pageNo, so stepping it back makes the next load-more
        // request the same page again. Page 1 is never decremented.
        if (pageNo > 1) {
            pageNo--;
        }
    }

    @Override
    public void bindEvent() {

    }

    private OnRefreshListener onRefreshListener = new OnRefreshListener() {
        @Override
        public void onRefresh() {
            if (!isShow) {
                pageNo = 1;
                presenter.getListData(pageNo, type);
            }
        }
    };
    private OnLoadMoreListener onLoadMoreListener = new OnLoadMoreListener() {
        @Override
        public void onLoadMore() {
            // The page number is advanced before the request is sent. onFailure undoes the
            // increment if the request fails.
            pageNo++;
            presenter.getListData(pageNo, type);
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    };

    /**
     * Page 1 results come from a pull-to-refresh and any later page from load-more, so pageNo
     * decides which indicator to stop.
     */
    private void refreshComplete() {
        if (pageNo == 1) {
            loadLayout.setRefreshing(false);
        } else {
            loadLayout.setLoadingMore(false);
        }
    }
}
