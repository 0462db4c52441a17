/*
 * Lists posts awaiting review in pages, refreshed by pull-down, by load-more, and by EventBus
 * events. pageNo is the shared state: refresh resets it to 1, load-more increments it before
 * requesting, and a failure rolls it back. refreshComplete reads it to decide which indicator to
 * stop. onCreate and refreshData only reset the page and turn the refresh state on; the presenter
 * requests are issued from the two listeners, and their answers arrive in getListSuccess or
 * onFailure.
 */
package com.brinevik.xyb.ui.me;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.brinevik.xyb.R;
import com.brinevik.xyb.entity.PostEntity;
import com.brinevik.xyb.entity.PostListEntity;
import com.brinevik.xyb.entity.ResultEntity;
import com.brinevik.xyb.ui.common.BaseActivity;
import com.brinevik.xyb.ui.group.adapter.PostCheckAdapter;
import com.brinevik.xyb.ui.me.contract.PostCheckContract;
import com.brinevik.xyb.ui.me.presenter.PostCheckPresenter;
import com.brinevik.xyb.util.AppUtils;
import com.brinevik.xyb.view.swipetoloadlayout.OnLoadMoreListener;
import com.brinevik.xyb.view.swipetoloadlayout.OnRefreshListener;
import com.brinevik.xyb.view.swipetoloadlayout.SwipeToLoadLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @名称： PostCheckActivity
 * @类型： java类
 * @功能描述：帖子审核
 */
public class PostCheckActivity extends BaseActivity<PostCheckPresenter> implements PostCheckContract.View {
    private SwipeToLoadLayout loadLayout;
    private RecyclerView mRecycle;
    private PostCheckAdapter mAdapter;
    private List<PostEntity> mLists;

    /**
     * The page number of the latest request; 1 means a refresh rather than a load-more.
     */
    private int pageNo = 1;
    private boolean isShow = false;

    @Override
    public void bindEvent() {

    }

    @Override
    public void initView() {
        loadLayout = findViewById(R.id.swipeToLoadLayout);
        mRecycle = findViewById(R.id.swipe_target);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recycleview_layout);
        createPresenter(new PostCheckPresenter(this));
        // Paired with unregister in onDestroy so that events stop reaching a destroyed activity.
        EventBus.getDefault().register(this);
        loadLayout.setOnRefreshListener(onRefreshListener);
        loadLayout.setOnLoadMoreListener(onLoadMoreListener);
        mLists = new ArrayList<>();
        loadLayout.setRefreshing(true);
        mAdapter = new PostCheckAdapter(PostCheckActivity.this, mLists);
        // The photo width is derived from the screen width and given to the adapter for sizing
        // post images.
        int photoWidth = AppUtils.getPhotoWidth(PostCheckActivity.this, getScreenWidth());
        mAdapter.setImageWidth(photoWidth);
        LinearLayoutManager layoutManager = new LinearLayoutManager(PostCheckActivity.this);
        mRecycle.setLayoutManager(layoutManager);
        mRecycle.setAdapter(mAdapter);
    }

    private OnLoadMoreListener onLoadMoreListener = new OnLoadMoreListener() {
        @Override
        public void onLoadMore() {
            // Incremented before the request; onFailure undoes it so the same page can be asked
            // for again.
            pageNo++;
            presenter.postListRequest(pageNo);
        }
    };

    private void refreshComplete() {
        if (pageNo == 1) {
            loadLayout.setRefreshing(false);
        } else {
            loadLayout.setLoadingMore(false);
        }
    }

    private OnRefreshListener onRefreshListener = new OnRefreshListener() {
        @Override
        public void onRefresh() {
            pageNo = 1;
            presenter.postListRequest(pageNo);
        }
    };


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getData(ResultEntity entity) {
        // Only a ResultEntity carrying exactly this refresh text reloads the list; other
        // ResultEntity posts are ignored. ThreadMode.MAIN keeps the view calls in refreshData on
        // the main thread.
        if ("刷新未审核帖子".equals(entity.getRefrsh())) {
            refreshData();
        }
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public void getListSuccess(PostListEntity entity) {
        if (entity == null) {
            return;
        }
        isShow = false;
        if (pageNo == 1) {
            // Page 1 replaces the list and later pages append to it.
            mLists.clear();
        }
        mLists.addAll(entity.getList());
        // For example, with a count of 25, once the loaded items reach 25 the load-more indicator
        // is stopped.
        if (mLists.size() == entity.getCount()) {
            loadLayout.setLoadingMore(false);
        }
        // A total count of 0 makes the adapter show its empty placeholder.
        if (entity.getCount() == 0) {
            mAdapter.setShowNull(true);
        } else {
            mAdapter.setShowNull(false);
        }
        mAdapter.notifyDataSetChanged();
        refreshComplete();
    }

    @Override
    public void onFailure(String msg) {
        // refreshComplete runs before the rollback so that it sees the failed page. A failure on
        // page 2 stops the load-more indicator, and pageNo then drops to 1, so the next load-more
        // asks for page 2 again.
        refreshComplete();
        if (pageNo > 1) {
            pageNo--;
        }
        showToast(msg);
    }

    public void refreshData() {
        pageNo = 1;
        loadLayout.setRefreshing(true);
    }
}
