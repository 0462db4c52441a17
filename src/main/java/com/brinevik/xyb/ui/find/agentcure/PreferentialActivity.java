/*
 * Loads pages of PreferentialEntity items through PreferentialPresenter, filtered by the use-way
 * and amount from the launching Intent, and shows them in one RecyclerView with valid items ahead
 * of invalid ones. Refresh resets pageOn to 1 and load-more advances it. The success and failure
 * callbacks both stop whichever indicator matches pageOn. Picking an item or cancelling posts an
 * entity on the default EventBus and closes the activity.
 */
package com.brinevik.xyb.ui.find.agentcure;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.brinevik.xyb.R;
import com.brinevik.xyb.ui.common.BaseActivity;
import com.brinevik.xyb.ui.find.agentcure.adapter.PreferentiaAdapter;
import com.brinevik.xyb.ui.find.agentcure.contract.PreferentialContract;
import com.brinevik.xyb.ui.find.agentcure.presenter.PreferentialPresenter;
import com.brinevik.xyb.ui.find.bean.PreferentialEntity;
import com.brinevik.xyb.ui.find.bean.PreferentialListEntity;
import com.brinevik.xyb.view.swipetoloadlayout.OnLoadMoreListener;
import com.brinevik.xyb.view.swipetoloadlayout.OnRefreshListener;
import com.brinevik.xyb.view.swipetoloadlayout.SwipeToLoadLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PreferentialActivity extends BaseActivity<PreferentialPresenter> implements PreferentialContract.View {
    private PreferentiaAdapter adapter;
    private List<PreferentialEntity> mList;
    private SwipeToLoadLayout loadLayout;
    /**
     * Page most recently requested, starting at 1; onFailure steps it back so the next load-more
     * asks for the same page again.
     */
    private int pageOn = 1;
    /**
     * Count of valid entries at the front of mList, which is also the index where the next page's
     * valid entries are inserted.
     */
    private int validCount;
    private double editeMoney;
    /**
     * Stays -1 until initView reads the "type" extra, which itself defaults to -1 when absent.
     */
    private int useWay = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preferential);

        createPresenter(new PreferentialPresenter(this));

        // loadLayout must already be assigned by this point, otherwise this call throws
        // NullPointerException.
        loadLayout.setRefreshing(true);
    }

    // 停止刷新
    private void requestDate() {
        // Page 1 only comes from a refresh, so the refresh indicator is stopped; any higher page
        // came from load-more.
        if (pageOn == 1) {
            loadLayout.setRefreshing(false);
        } else {
            loadLayout.setLoadingMore(false);
        }
    }

    private OnRefreshListener onRefreshListener = new OnRefreshListener() {
        @Override
        public void onRefresh() {
            pageOn = 1;
            presenter.getListData(pageOn, useWay, editeMoney);
        }
    };
    private OnLoadMoreListener onLoadMoreListener = new OnLoadMoreListener() {
        @Override
        public void onLoadMore() {
            // Incremented before the request is sent; a failed request is undone in onFailure.
            pageOn = pageOn + 1;
            presenter.getListData(pageOn, useWay, editeMoney);
        }
    };

    @Override
    public void bindEvent() {
        loadLayout.setOnRefreshListener(onRefreshListener);
        loadLayout.setOnLoadMoreListener(onLoadMoreListener);

        adapter.setOnItemClick(new PreferentiaAdapter.onItemClick() {
            @Override
            public void itemClick(int i) {
                PreferentialEntity preferentialEntity = mList.get(i);
                // Mutates the entity held in mList itself before it is posted to subscribers.
                preferentialEntity.setStatus("优惠券");
                EventBus.getDefault().post(preferentialEntity);
                finish();
            }

            @Override
            public void mCancle() {
                // Cancelling still posts an event, an empty entity, so a subscriber is notified in
                // both cases.
                EventBus.getDefault().post(new PreferentialEntity());
                finish();
            }
        });
    }

    @Override
    public void initView() {
        mList = new ArrayList<>();
        RecyclerView mRecycleView = (RecyclerView) findViewById(R.id.swipe_target);
        loadLayout = (SwipeToLoadLayout) findViewById(R.id.swipeToLoadLayout);
        useWay = getIntent().getIntExtra("type", -1);
        editeMoney = getIntent().getDoubleExtra("money_num", -1);
        // The same amount sent to the presenter is also given to the adapter.
        adapter = new PreferentiaAdapter(mList, this, editeMoney);
        mRecycleView.setLayoutManager(new LinearLayoutManager(this));
        mRecycleView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onFailure(String msg) {
        showToast(msg);
        // Runs before the decrement so that the indicator for the failed page is the one stopped;
        // if page 3 fails, load-more stops, pageOn becomes 2, and the next load-more requests 3
        // again.
        requestDate();
        if (pageOn > 1) {
            pageOn = pageOn - 1;
        }
    }

    @Override
    public void getListSuccess(PreferentialListEntity responseBean) {
        if (pageOn == 1) {
            mList.clear();
            // Reset together with the list; a stale count would make the insert below use an index
            // past the end of the emptied list and throw.
            validCount = 0;
        }
        // Invalid entries are appended and valid ones inserted after the valid ones already shown.
        // Page 1 with valid [A,B] and invalid [X] gives [A,B,X]; page 2 with valid [C] and invalid
        // [Y] gives [A,B,C,X,Y].
        mList.addAll(responseBean.getInvalidyList());
        mList.addAll(validCount, responseBean.getList());
        validCount += responseBean.getList().size();
        adapter.notifyDataSetChanged();
        requestDate();
    }
}
