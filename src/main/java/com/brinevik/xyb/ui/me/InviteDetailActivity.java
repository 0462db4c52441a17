/*
 * Lists invited users under three tabs, with counts of invitees in each state shown above the
 * list. Each tab's int tag (0, 1, 2) maps to a type (1, 0, -1) that is sent with every request
 * alongside the page. Selecting a tab stops any running animation, sets type and calls
 * autoRefresh. The refresh resets page to 1, requests that page and re-enables load-more, and
 * load-more then fetches later pages of the same type. getDataSucceee fills the counts, passes
 * page and items to the adapter, and turns load-more off once the adapter's item count equals the
 * server total.
 */
package com.brinevik.xyb.ui.me;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.brinevik.xyb.R;
import com.brinevik.xyb.ui.common.BaseActivity;
import com.brinevik.xyb.ui.me.adapter.InviteDetailListAdapter;
import com.brinevik.xyb.ui.me.bean.InviteDetailListBean;
import com.brinevik.xyb.ui.me.bean.InviteListBean;
import com.brinevik.xyb.ui.me.contract.InviteDetailListContract;
import com.brinevik.xyb.ui.me.presenter.InviteDetailListPrestenter;

import java.util.List;

/**
 * 类名称：InviteDetailActivity <br>
 * 类描述：邀请人列表<br>
 */
public class InviteDetailActivity extends BaseActivity<InviteDetailListPrestenter> implements InviteDetailListContract.View {
    private RecyclerView mRecycle;
    private SmartRefreshLayout smartRefreshLayout;
    /**
     * 1-based page of the latest request. Load-more increments it first, and onFailure undoes that
     * after a failed load-more.
     */
    private int page = 1;
    private InviteDetailListAdapter adapter;

    private TextView number,consumption,consumption_no,no_login,name;
    private TabLayout mTabLayout;
    /**
     * Filter value sent with each request. It starts at 1, which matches the first tab.
     */
    private int  type = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_detail_list_layout);

    }

    @Override
    public void bindEvent() {
        // The int tags set here are read back and unboxed in onTabSelected. The order of addTab
        // fixes the tab positions.
        mTabLayout.addTab(mTabLayout.newTab().setText("已消费").setTag(0));
        mTabLayout.addTab(mTabLayout.newTab().setText("未消费").setTag(1));
        mTabLayout.addTab(mTabLayout.newTab().setText("未登录").setTag(2));
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Stops the animation of a request still running for the previous tab before the
                // refresh for the new type starts.
                requestEnd();
                int tag = (int) tab.getTag();
                // 标签顺序与请求的 type 对应：已消费 1，未消费 0，未登录 -1
                switch (tag){
                    case 0:
                        type = 1;
                        break;
                    case 1:
                        type = 0;
                        break;
                    case 2:
                        type = -1;
                        break;
                }
                // autoRefresh triggers the refresh listener, which requests page 1 with the newly
                // chosen type.
                smartRefreshLayout.autoRefresh();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                page = 1;
                presenter.getInviteList(page,type);
                // Load-more is re-enabled on every refresh because getDataSucceee can only switch
                // it off. Without this, a tab whose list had been fully loaded would leave
                // load-more off for the next tab.
                smartRefreshLayout.setEnableLoadMore(true);
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                page++;
                presenter.getInviteList(page,type);
            }
        });
    }

    private void requestEnd(){
        if (page == 1){
            smartRefreshLayout.finishRefresh();
        }else {
            smartRefreshLayout.finishLoadMore();
        }
    }

    @Override
    public void initView() {
        createPresenter(new InviteDetailListPrestenter(this));
        number = findViewById(R.id.number);  // 邀请人数
        consumption = findViewById(R.id.consumption);  // 已消费
        consumption_no = findViewById(R.id.consumption_no);  // 未消费
        no_login = findViewById(R.id.no_login);  // 未登录
        mTabLayout = findViewById(R.id.tab_layout); // tabLayout
        mRecycle =  findViewById(R.id.recycle);
        name = findViewById(R.id.name); // 昵称
        smartRefreshLayout = findViewById(R.id.smartRefreshLayout);
        adapter = new InviteDetailListAdapter(this );
        mRecycle.setAdapter(adapter);
        smartRefreshLayout.autoRefresh();
    }

    @Override
    public void getDataSucceee(InviteDetailListBean bean) {
            number.setText(getString(R.string.inviting_person,bean.getTotalInvite()));
            consumption.setText(getString(R.string.already_consumed,bean.getSpendInvite()));
            consumption_no.setText(getString(R.string.not_eliminated,bean.getNoSpendInvite()));
            no_login.setText(getString(R.string.not_boarded,bean.getRegisterInvite()));
            name.setText(getString(R.string.hi_text,bean.getName()));
            List<InviteListBean> list = bean.getList();
        adapter.setList(page,list);
        // Load-more is switched off only when the adapter holds exactly bean.getCount() items. For
        // example, a total of 25 stops load-more once 25 items are shown, and only the next
        // refresh turns it back on.
        if (adapter.getItemCount() == bean.getCount()) {
            smartRefreshLayout.setEnableLoadMore(false);
        }
        requestEnd();
    }

    @Override
    public void onFailure(String message) {
        showToast(message);
        requestEnd();
        // Same rollback as after any failed load-more. For example, a failed page 3 sets page back
        // to 2, so the next attempt asks for 3 again.
        if (page > 1) {
            page--;
        }
    }

    @Override
    public void onClick(View v) {

    }
}
