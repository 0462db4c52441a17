/*
 * Base for post-list fragments that use pull-to-refresh and load-more over a ListView. initView
 * finds the layout and the list and attaches listeners that set pageNo and then call the
 * subclass's postRequest. onViewCreated creates the PostPresenter and starts the first refresh.
 * onFailure stops whichever spinner pageNo points to and shows the message.
 */
package com.brinevik.xyb.ui.me;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ListView;

import com.brinevik.xyb.R;
import com.brinevik.xyb.ui.common.BaseFragment;
import com.brinevik.xyb.ui.me.contract.PostContract;
import com.brinevik.xyb.ui.me.presenter.PostPresenter;
import com.brinevik.xyb.view.swipetoloadlayout.OnLoadMoreListener;
import com.brinevik.xyb.view.swipetoloadlayout.OnRefreshListener;
import com.brinevik.xyb.view.swipetoloadlayout.SwipeToLoadLayout;

public abstract class MyPostFragment extends BaseFragment<PostPresenter> implements PostContract.View {

    /**
     * Public so subclasses can fill the list and stop the layout.
     */
    public ListView listView;
    public SwipeToLoadLayout loadLayout;
    public int pageNo = 1;


    /**
     * Called by both listeners after pageNo has been updated, so an implementation sees the page
     * to fetch.
     */
    public abstract void postRequest();

    private OnRefreshListener refreshListener = new OnRefreshListener() {
        @Override
        public void onRefresh() {
            pageNo = 1;
            postRequest();
        }
    };
    private OnLoadMoreListener loadMoreListener = new OnLoadMoreListener() {
        @Override
        public void onLoadMore() {
            // pageNo rises before postRequest, e.g. from 1 to 2 on the first load-more.
            pageNo++;
            postRequest();
        }
    };

    @Override
    public void onFailure(String msg) {
        refreshComplete();
        showToast(msg);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter is created before setRefreshing(true), so it exists before any request
        // that the refresh triggers.
        createPresenter(new PostPresenter(this));
        loadLayout.setRefreshing(true);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void initView(View view) {
        loadLayout = (SwipeToLoadLayout) view.findViewById(R.id.swipeToLoadLayout);
        listView = (ListView) view.findViewById(R.id.swipe_target);
        loadLayout.setOnRefreshListener(refreshListener);
        loadLayout.setOnLoadMoreListener(loadMoreListener);
    }

    @Override
    public void bindEvent() {

    }

    /**
     * Stops the spinner that matches pageNo: 1 for a pull-to-refresh, higher for a load-more.
     */
    public void refreshComplete() {
        if (pageNo == 1) {
            loadLayout.setRefreshing(false);
        } else {
            loadLayout.setLoadingMore(false);
        }
    }
}
