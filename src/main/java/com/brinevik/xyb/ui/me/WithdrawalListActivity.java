/*
 * Shows paged withdrawal records in a RecyclerView inside a SmartRefreshLayout, with autoRefresh
 * in initView starting the first load. Refresh resets page to 1 and turns load-more back on, while
 * load-more moves page forward. The presenter answers through getDataSucceee or onFailure. Both
 * read the shared page: getDataSucceee passes it to the adapter, and both use it to pick which
 * indicator to finish.
 */
package com.brinevik.xyb.ui.me;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.brinevik.xyb.R;
import com.brinevik.xyb.ui.common.BaseActivity;
import com.brinevik.xyb.ui.me.adapter.WithdrawalListAdapter;
import com.brinevik.xyb.ui.me.bean.DividendDataBean;
import com.brinevik.xyb.ui.me.bean.DividendListBean;
import com.brinevik.xyb.ui.me.contract.ParticipationInstructionsContract;
import com.brinevik.xyb.ui.me.presenter.DividendPresenter;

import java.util.List;

public class WithdrawalListActivity extends BaseActivity<DividendPresenter> implements ParticipationInstructionsContract.View {

    private SmartRefreshLayout smartRefreshLayout;
    private RecyclerView recycle;
    private WithdrawalListAdapter adapter;
    /**
     * Page last requested, starting at 1. requestEnd reads it to decide whether a refresh or a
     * load-more has ended.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdrawal_list);
    }

    @Override
    public void initView() {
        createPresenter(new DividendPresenter(this));
        smartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.smartRefreshLayout);
        recycle = (RecyclerView) findViewById(R.id.recycle);
        adapter = new WithdrawalListAdapter(this);
        recycle.setAdapter(adapter);
        smartRefreshLayout.autoRefresh();
    }

    @Override
    public void bindEvent() {
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                // Turned back on for each refresh because an earlier reply may have switched it
                // off at the end of the list.
                smartRefreshLayout.setEnableLoadMore(true);
                presenter.getInviteList(page);
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                page += 1;
                presenter.getInviteList(page);
            }
        });
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onFailure(String msg) {
        showToast(msg);
        requestEnd();
        // Undoes the load-more step so the same page is asked for again; e.g. a failed page 4 sets
        // page back to 3. requestEnd runs first, while page still names the failed request.
        if (page > 1) {
            page -= 1;
        }
    }

    @Override
    public void getDataSucceee(DividendDataBean dataBean) {
        List<DividendListBean> list = dataBean.getList();
        // The adapter receives the page number along with the rows.
        adapter.appendList(page, list);
        // Load-more is turned off when the item count reaches or passes the server total, e.g.
        // 20 of 20.
        if (adapter.getItemCount() >= dataBean.getCount()) {
            smartRefreshLayout.setEnableLoadMore(false);
        }
        requestEnd();
    }

    /**
     * Finishes the refresh indicator for page 1 and the load-more indicator for any later page.
     */
    private void requestEnd() {
        if (page == 1) {
            smartRefreshLayout.finishRefresh();
        } else {
            smartRefreshLayout.finishLoadMore();
        }
    }
}
