/*
 * Shows the user's member privileges in a RecyclerView, with a count line above it, and reloads
 * them only by pull-to-refresh. onCreate creates the presenter and starts an automatic refresh,
 * whose listener calls presenter.getData. The presenter answers with getDataSuccess or onFailure,
 * and both stop the refresh animation. Views and the adapter are found in initView and the
 * listener is attached in bindEvent, so both must have run before onCreate reaches autoRefresh.
 */
package com.brinevik.xyb.ui.me;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.brinevik.xyb.R;
import com.brinevik.xyb.ui.common.BaseActivity;
import com.brinevik.xyb.ui.mall.bean.TestBean;
import com.brinevik.xyb.ui.me.adapter.MyMemberCentreAdapter;
import com.brinevik.xyb.ui.me.bean.VipListBean;
import com.brinevik.xyb.ui.me.contract.MyMemberCentreContract;
import com.brinevik.xyb.ui.me.presenter.MyMemberCentrePresenter;

public class MyMemberCentreActivity extends BaseActivity<MyMemberCentrePresenter> implements MyMemberCentreContract.View {

    private TextView text1;
    private RecyclerView recycle;
    private SmartRefreshLayout smartRefreshLayout;
    private MyMemberCentreAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_member_centre);
        createPresenter(new MyMemberCentrePresenter(this));
        smartRefreshLayout.autoRefresh();
        titleBar.setmLin(View.GONE);
        titleBar.setLeftTextColor(getResources().getColor(R.color.white));
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void initView() {
        text1 = (TextView) findViewById(R.id.text1);
        recycle = (RecyclerView) findViewById(R.id.recycle);
        smartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.smartRefreshLayout);
        adapter = new MyMemberCentreAdapter(this);
        recycle.setAdapter(adapter);
        adapter.setOnItemClick(new MyMemberCentreAdapter.onItemClick() {
            @Override
            public void click(VipListBean bean) {
                mDialog.showContentDialog(bean);
            }
        });
    }

    @Override
    public void bindEvent() {
        // Only pull-to-refresh is used; getData takes no page, so the whole list comes in one
        // request.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                presenter.getData();
            }
        });
    }

    @Override
    public void getDataSuccess(TestBean testBean) {
        smartRefreshLayout.finishRefresh();
        // The count is the size of getVipList, e.g. 4 privileges give -已获得4个特权.
        text1.setText("-已获得" + testBean.getVipList().size() + "个特权");
        adapter.setData(testBean);

    }

    @Override
    public void onFailure(String msg) {
        // Finishing the refresh on failure as well keeps the header from spinning after an error.
        smartRefreshLayout.finishRefresh();
        showToast(msg);
    }
}
