/*
 * Shows a paged list of users for the id passed in the "position" extra: pull-to-refresh reloads
 * page 1 and load-more fetches the next page. mList is handed to the adapter in initView, so the
 * activity edits that same list in place and then notifies the adapter. pagNo holds the page last
 * asked for; a failure steps it back so the same page is retried. Tapping an avatar opens that
 * user's center and tapping a row opens a RongIM private chat.
 */
package com.brinevik.xyb.ui.group;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.brinevik.xyb.R;
import com.brinevik.xyb.entity.UserEntity;
import com.brinevik.xyb.entity.UserListEntity;
import com.brinevik.xyb.ui.common.BaseActivity;
import com.brinevik.xyb.ui.group.adapter.FansListAdapter;
import com.brinevik.xyb.ui.group.contract.FansListContract;
import com.brinevik.xyb.ui.group.presenter.FansLisPresenter;
import com.brinevik.xyb.ui.me.UserCenterActivity;
import com.brinevik.xyb.view.swipetoloadlayout.OnLoadMoreListener;
import com.brinevik.xyb.view.swipetoloadlayout.OnRefreshListener;
import com.brinevik.xyb.view.swipetoloadlayout.SwipeToLoadLayout;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.List;

/**
 * Function:粉丝列表
 */
public class FansListActivitu extends BaseActivity<FansLisPresenter> implements FansListContract.View {
    private SwipeToLoadLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private int pagNo = 1;
    private long postionId;
    private FansListAdapter fansListAdapter;
    private List<UserEntity> mList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fanslist);
        createPresenter(new FansLisPresenter(this));
        this.postionId = this.getIntent().getLongExtra("position", -1);
        // With no id the screen shows a toast and never starts the refresh indicator, so no list
        // is loaded, though the activity stays open.
        if (this.postionId == -1) {
            showToast("获取信息失败");
            return;
        }
        swipeRefreshLayout.setRefreshing(true);
    }

    /**
     * Stops only the indicator matching the page just handled: page 1 came from a refresh, higher
     * pages from load-more.
     */
    private void request() {
        if (pagNo == 1) {
            swipeRefreshLayout.setRefreshing(false);
        } else {
            swipeRefreshLayout.setLoadingMore(false);
        }
    }

    @Override
    public void bindEvent() {
        swipeRefreshLayout.setOnRefreshListener(listener);
        swipeRefreshLayout.setOnLoadMoreListener(listener1);
        // Relies on initView having created the adapter before bindEvent runs.
        fansListAdapter.setOnItemClick(new FansListAdapter.onItemClick() {
            @Override
            public void headClick(int position) {
                Intent intent = new Intent(FansListActivitu.this, UserCenterActivity.class);
                // Positions index mList directly, the same list the adapter displays.
                intent.putExtra("user_id", mList.get(position).getUserId());
                startActivity(intent);
            }

            @Override
            public void itemClick(int position) {
                // Skips the chat silently when no RongIM instance is available.
                if (RongIM.getInstance() != null) {
                    RongIM.getInstance().startPrivateChat(FansListActivitu.this, String.valueOf(mList.get(position).getUserId()),
                            mList.get(position).getUserName());
                }
            }
        });
    }

    @Override
    public void initView() {
        mList = new ArrayList<>();
        swipeRefreshLayout = findViewById(R.id.swipeToLoadLayout);
        recyclerView = findViewById(R.id.swipe_target);
        fansListAdapter = new FansListAdapter(this, mList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(fansListAdapter);
    }

    @Override
    public void onClick(View v) {

    }

    private OnRefreshListener listener = new OnRefreshListener() {
        @Override
        public void onRefresh() {
            pagNo = 1;
            presenter.postListRequest(pagNo,postionId);
        }
    };

    private OnLoadMoreListener listener1 = new OnLoadMoreListener() {

        @Override
        public void onLoadMore() {
            // The page is bumped before the request so onFailure can roll it back.
            pagNo++;
            presenter.postListRequest(pagNo,postionId);
        }
    };

    @Override
    public void onSuccess(UserListEntity mUserListEntity) {
        // Page 1 replaces the list and later pages append, e.g. two pages of 10 rows give 20 rows.
        if (pagNo == 1) {
            mList.clear();
        }
        this.mList.addAll(mUserListEntity.getRows());
        fansListAdapter.notifyDataSetChanged();
        request();
    }

    @Override
    public void onFailure(String errorMessage) {
        showToast(errorMessage);
        request();
        // If loading page 3 fails, pagNo returns to 2 and the next load-more asks for 3 again; a
        // page 1 failure keeps 1.
        if (pagNo > 1) {
            pagNo--;
        }
    }
}
