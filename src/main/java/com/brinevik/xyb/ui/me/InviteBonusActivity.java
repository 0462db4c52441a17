/*
 * Pages through the user's invite earnings and shows summary figures above the list. initView
 * creates the presenter, binds the views and the adapter, then calls autoRefresh. That refresh,
 * like any later pull-down, resets page to 1 and requests it, while load-more asks for the next
 * page. getDataSucceee fills the summary, hands the page and its items to the adapter and toggles
 * load-more by comparing the adapter's count with the server total. requestEnd picks which
 * animation to stop from the page number, and onFailure rolls the page back after a failed
 * load-more.
 */
package com.brinevik.xyb.ui.me;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.brinevik.xyb.R;
import com.brinevik.xyb.ui.common.BaseActivity;
import com.brinevik.xyb.ui.me.adapter.InviteBonusListAdapter;
import com.brinevik.xyb.ui.me.bean.InviteBonusBean;
import com.brinevik.xyb.ui.me.bean.InviteBonusListBean;
import com.brinevik.xyb.ui.me.contract.InviteBonusContract;
import com.brinevik.xyb.ui.me.presenter.InviteBonusPrestenter;

import java.util.List;

/**
 * 类名称：InviteBonusActivity <br>
 * 类描述：邀请收益<br>
 */
public class InviteBonusActivity extends BaseActivity<InviteBonusPrestenter> implements InviteBonusContract.View {
    private RecyclerView mRecycle;
    private SmartRefreshLayout smartRefreshLayout;
    /**
     * 1-based page of the latest request. Load-more increments it before asking, and onFailure
     * undoes that increment.
     */
    private int page = 1;
    private InviteBonusListAdapter adapter;

    private TextView number,consumption,consumption_no,no_login,name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bonus_detail_list_layout);

    }

    @Override
    public void bindEvent() {
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                page = 1;
                presenter.getInviteList(page);
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                page++;
                presenter.getInviteList(page);
            }
        });
    }

    /**
     * Page 1 means the request came from a refresh, so the refresh header is stopped. Any other
     * page means the load-more footer is stopped.
     */
    private void requestEnd(){
        if (page == 1){
            smartRefreshLayout.finishRefresh();
        }else {
            smartRefreshLayout.finishLoadMore();
        }
    }

    @Override
    public void initView() {
        // The presenter is created before the autoRefresh at the end of this method, so the first
        // refresh has a presenter to call.
        createPresenter(new InviteBonusPrestenter(this));
        mRecycle =  findViewById(R.id.recycle);
        smartRefreshLayout = findViewById(R.id.smartRefreshLayout);
        number = findViewById(R.id.number);  // 可提取
        consumption = findViewById(R.id.consumption);  // 待收费
        consumption_no = findViewById(R.id.consumption_no);  // 月收益
        no_login = findViewById(R.id.no_login);  // 累计
        name = findViewById(R.id.name); // 昵称
        adapter = new InviteBonusListAdapter(this );
        mRecycle.setAdapter(adapter);
        // The first page is loaded through the refresh listener, so it takes the same page-reset
        // path as a pull-down.
        smartRefreshLayout.autoRefresh();
    }

    @Override
    public void getDataSucceee(InviteBonusBean bean) {
            // Each summary line fills a formatted string resource with one value from the
            // response.
            number.setText(getString(R.string.can_withdraw, bean.getExtractMoney()));
            consumption.setText(getString(R.string.revenue,bean.getWaitMoney()));
            consumption_no.setText(getString(R.string.monthly_income,bean.getMonthMoney()));
            no_login.setText(getString(R.string.total_revenue,bean.getAllMoney()));
            name.setText(getString(R.string.hi_text,bean.getName()));
            List<InviteBonusListBean> list = bean.getList();
        adapter.setList(page,list);
        // Load-more is switched off once the adapter holds exactly bean.getCount() items, and back
        // on otherwise, e.g. after a refresh.
        smartRefreshLayout.setEnableLoadMore(adapter.getItemCount() != bean.getCount());
        // Must run after the adapter update, because it reads page to decide which animation to
        // finish.
        requestEnd();
    }

    @Override
    public void onFailure(String message) {
        showToast(message);
        requestEnd();
        // Undoes a failed load-more. For example, if page 2 fails, page returns to 1 and the next
        // load-more asks for 2 again. A failure on page 1 leaves it at 1.
        if (page > 1) {
            page--;
        }
    }

    @Override
    public void onClick(View v) {

    }
}
