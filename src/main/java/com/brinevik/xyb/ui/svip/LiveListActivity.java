/*
 * Shows a list screen with two radio tabs above a pull-to-refresh RecyclerView, and asks the
 * presenter for one page at a time. The radio group sets checkAble, which is sent with every
 * request. Switching tabs puts the layout into the refreshing state, the refresh listener restarts
 * at page 1, and load-more moves pageOn forward.
 */
package com.brinevik.xyb.ui.svip;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.brinevik.xyb.R;
import com.brinevik.xyb.ui.common.BaseActivity;
import com.brinevik.xyb.ui.shopping.bean.AfterSaleListEntity;
import com.brinevik.xyb.ui.svip.adapter.LiveListAdapter;
import com.brinevik.xyb.ui.svip.contract.LiveListContract;
import com.brinevik.xyb.ui.svip.presenter.LiveListPresenter;
import com.brinevik.xyb.view.swipetoloadlayout.OnLoadMoreListener;
import com.brinevik.xyb.view.swipetoloadlayout.OnRefreshListener;
import com.brinevik.xyb.view.swipetoloadlayout.SwipeToLoadLayout;

import java.util.ArrayList;
import java.util.List;

public class LiveListActivity extends BaseActivity<LiveListPresenter> implements LiveListContract.View {

    /**
     * Backing list for the adapter; the adapter is built on this same list instance in initView.
     */
    private List<String> mList;
    private RecyclerView mRecycle;
    private LiveListAdapter adapter;
    private SwipeToLoadLayout mLayout;
    /**
     * One-based number of the page to request; reset to 1 on refresh and increased on load-more.
     */
    private int pageOn = 1;
    private RadioButton mRb, mRb1;
    private RadioGroup mRg;
    /**
     * true while the first radio button is checked, false for any other; passed as the second
     * argument of getListData.
     */
    private boolean checkAble = true;


    @Override
    public void initView() {
        mList = new ArrayList<>();
        mLayout = (SwipeToLoadLayout) findViewById(R.id.swipeToLoadLayout);
        mRecycle = (RecyclerView) findViewById(R.id.swipe_target);
        mRg = (RadioGroup) findViewById(R.id.live_rg);
        mRb = (RadioButton) findViewById(R.id.live_rb1);
        mRb1 = (RadioButton) findViewById(R.id.live_rb2);
        mRecycle.setLayoutManager(new LinearLayoutManager(this));
        adapter = new LiveListAdapter(mList, this);
        mRecycle.setAdapter(adapter);
        // Draws a vertical divider between rows, using the horizontal_lin_10 drawable.
        DividerItemDecoration dicoration = new DividerItemDecoration(LiveListActivity.this, DividerItemDecoration.VERTICAL);
        dicoration.setDrawable(ContextCompat.getDrawable(LiveListActivity.this, R.drawable.horizontal_lin_10));
        mRecycle.addItemDecoration(dicoration);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_live_list);
        createPresenter(new LiveListPresenter(this));
    }

    @Override
    public void onSuccess(AfterSaleListEntity bean) {

    }

    @Override
    public void onFailure(String error) {

    }

    @Override
    public void bindEvent() {
        mRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Only the first button gives true; any other id in the group gives false.
                if (checkedId == mRb.getId()) {
                    checkAble = true;
                } else {
                    checkAble = false;
                }
                // A tab change reloads by entering the refreshing state; the refresh listener then
                // resets the page and requests data with the new checkAble.
                mLayout.setRefreshing(true);
            }
        });
        mLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageOn = 1;
                presenter.getListData(pageOn, checkAble);
            }
        });

        mLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // pageOn is incremented before the request, so the first load-more after a refresh
                // asks for page 2.
                pageOn++;
                presenter.getListData(pageOn, checkAble);
            }
        });
    }

    @Override
    public void onClick(View v) {

    }
}
