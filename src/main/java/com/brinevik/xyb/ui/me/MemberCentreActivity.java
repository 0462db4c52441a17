/*
 * Shows member-centre data in a pull-to-refresh list and opens the membership rules page. initView
 * sets up the refresh layout and adapter and starts the first refresh. Each refresh asks the
 * presenter for data, and getDataSuccess or onFailure ends it. Tapping an item shows its content
 * in a dialog, while the title bar's right text posts a sticky EventBus event describing the rules
 * page and then starts the web activity.
 */
package com.brinevik.xyb.ui.me;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.brinevik.xyb.R;
import com.brinevik.xyb.ui.common.BaseActivity;
import com.brinevik.xyb.ui.mall.bean.HttpDialogBean;
import com.brinevik.xyb.ui.me.adapter.MemberCentreAdapter;
import com.brinevik.xyb.ui.me.bean.MemberCentreBean;
import com.brinevik.xyb.ui.me.bean.VipListBean;
import com.brinevik.xyb.ui.me.contract.MemberCentreContract;
import com.brinevik.xyb.ui.me.presenter.MemberCentrePresenter;
import com.brinevik.xyb.web.NewWebActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * 会员中心
 */

public class MemberCentreActivity extends BaseActivity<MemberCentrePresenter> implements MemberCentreContract.View{
    private SmartRefreshLayout mSmartRefreshLayout;
    private MemberCentreAdapter adapter;
    @Override
    public void bindEvent() {
        // adapter is created in initView, so initView must run before bindEvent.
        adapter.setOnItemClick(new MemberCentreAdapter.onItemClick() {
            @Override
            public void click(VipListBean bean) {
                mDialog.showContentDialog(bean);
            }
        });
        titleBar.getRightText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HttpDialogBean httpDialogBean = new HttpDialogBean();
                httpDialogBean.setTitle("会员规则");
                httpDialogBean.setJumpTo("https://www.appsite.example/web/yt/member/rule.html");
                httpDialogBean.setShareType("0");
                // Posted sticky before the activity starts, so a subscriber that registers later
                // still receives it.
                EventBus.getDefault().postSticky(httpDialogBean);
                startActivity(new Intent(MemberCentreActivity.this,NewWebActivity.class));
            }
        });
    }

    @Override
    public void getDataSuccess(MemberCentreBean bean) {
        adapter.setData(bean);
        mSmartRefreshLayout.finishRefresh();
    }

    @Override
    public void initView() {
        titleBar.setLeftTextColor(getResources().getColor(R.color.white));
        titleBar.setmTitleTextColor(getResources().getColor(R.color.white));
        titleBar.setmLin(View.GONE);
        RecyclerView mRv = findViewById(R.id.recycle);
        mSmartRefreshLayout = findViewById(R.id.smartRefreshLayout);
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                presenter.getData();
            }
        });
        // Only pull-to-refresh here; the data comes in a single request with no paging.
        mSmartRefreshLayout.setEnableLoadMore(false);
        adapter = new MemberCentreAdapter(this);
        mRv.setAdapter(adapter);
        // Starts the first refresh, which reaches the listener above and so the presenter.
        mSmartRefreshLayout.autoRefresh();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_centre);
        createPresenter(new MemberCentrePresenter(this));
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onFailure(String msg) {
        showToast(msg);
        // Failure ends the refresh as well, so the spinner stops on either outcome.
        mSmartRefreshLayout.finishRefresh();
    }
}
