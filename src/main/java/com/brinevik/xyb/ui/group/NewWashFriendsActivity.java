/*
 * Shows a paged list of new-friend entries in a RecyclerView, asking the presenter for one page
 * per call. pagNo holds the page being requested: load-more raises it, refresh resets it to 1, and
 * onSuccess or onFailure then update mList and stop whichever indicator was active. The adapter
 * shares mList, so changes appear after notifyDataSetChanged. Tapping an entry's head opens the
 * user's profile, and tapping its body opens the related circle.
 */
package com.brinevik.xyb.ui.group;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.brinevik.xyb.R;
import com.brinevik.xyb.entity.NewWashFriendsEntity;
import com.brinevik.xyb.entity.NewWashFriendsListEntity;
import com.brinevik.xyb.ui.common.BaseActivity;
import com.brinevik.xyb.ui.group.adapter.NewWashFriendsAdapter;
import com.brinevik.xyb.ui.group.contract.NewWashFriendsListContract;
import com.brinevik.xyb.ui.group.presenter.NewWashFriendsPresenter;
import com.brinevik.xyb.ui.me.UserCenterActivity;
import com.brinevik.xyb.view.swipetoloadlayout.OnLoadMoreListener;
import com.brinevik.xyb.view.swipetoloadlayout.OnRefreshListener;
import com.brinevik.xyb.view.swipetoloadlayout.SwipeToLoadLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 新洗友
 */
public class NewWashFriendsActivity extends BaseActivity<NewWashFriendsPresenter> implements NewWashFriendsListContract.View{

    private SwipeToLoadLayout swipeRefreshLayout;//下拉刷新
    private RecyclerView recyclerView;
    private NewWashFriendsAdapter newWashFriendsAdapter;
    private List<NewWashFriendsEntity> mList;
    /**
     * Page number of the latest request, starting at 1; onFailure steps it back after a failed
     * load-more.
     */
    private int pagNo = 1;

    /**
     * Stops the indicator that matches pagNo: the refresh spinner for page 1, otherwise the
     * load-more footer.
     */
    private void request() {
        if (pagNo == 1) {
            swipeRefreshLayout.setRefreshing(false);
        } else {
            swipeRefreshLayout.setLoadingMore(false);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fanslist);
        createPresenter(new NewWashFriendsPresenter(this));
        titleBar.setTitleContent("消息列表");
        presenter.postListRequest(pagNo);
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void bindEvent() {
        swipeRefreshLayout.setOnRefreshListener(refreshListener);
        swipeRefreshLayout.setOnLoadMoreListener(loadMoreListener);
        newWashFriendsAdapter.setOnItemClick(new NewWashFriendsAdapter.onItemClick() {
            @Override
            public void headClick(int position) {
                startActivity(new Intent(NewWashFriendsActivity.this, UserCenterActivity.class).
                        putExtra("user_id", mList.get(position).getUserId()));
            }

            @Override
            public void itemClick(int position) {
                // The circle id is passed under the extra key "position".
                startActivity(new Intent(NewWashFriendsActivity.this,CircleDetailActivity.class).putExtra("position",mList.get(position).getCircleId()));
            }
        });
    }
    private OnRefreshListener refreshListener = new OnRefreshListener() {

        @Override
        public void onRefresh() {
            pagNo = 1;
            presenter.postListRequest(pagNo);
        }
    };
    private OnLoadMoreListener loadMoreListener = new OnLoadMoreListener() {

        @Override
        public void onLoadMore() {
            pagNo++;
            presenter.postListRequest(pagNo);
        }
    };

    @Override
    public void initView() {
        mList = new ArrayList<>();
        swipeRefreshLayout = findViewById(R.id.swipeToLoadLayout);
        // Pull-to-refresh is turned off here, although bindEvent still registers refreshListener.
        swipeRefreshLayout.setRefreshEnabled(false);
        recyclerView = findViewById(R.id.swipe_target);
        // The adapter receives mList itself, so onSuccess edits that list in place instead of
        // handing over a new one.
        newWashFriendsAdapter = new NewWashFriendsAdapter(this, mList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(newWashFriendsAdapter);
    }

    @Override
    public void onSuccess(NewWashFriendsListEntity listEntity) {
        // Page 1 replaces the list; later pages are appended after the existing rows.
        if (pagNo == 1) {
            mList.clear();
        }
        mList.addAll(listEntity.getRows());
        newWashFriendsAdapter.notifyDataSetChanged();
        request();
    }

    @Override
    public void onFailure(String errMsg) {
        showToast(errMsg);
        // request() runs before the rollback so it still sees the failed page. If load-more raised
        // pagNo from 2 to 3 and page 3 fails, the footer is stopped and pagNo goes back to 2, so
        // the next load-more asks for page 3 again.
        request();
        if (pagNo > 1) {
            pagNo--;
        }
    }
}
