/*
 * Shows the posts returned by the presenter's commentPostListRequest in a paged, pull-to-refresh
 * list, and opens a post's detail screen when a row is tapped. The refresh listener resets pageNo
 * to 1 and the load-more listener increments it, and then postRequest sends that page number. When
 * a response arrives, onSuccess replaces the adapter rows for page 1 and appends rows for later
 * pages. Load-more stays enabled only while the adapter holds fewer rows than the reported total.
 * On failure, a load-more page number is rolled back so the next attempt asks for the same page.
 */
package com.brinevik.xyb.ui.me;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.brinevik.xyb.R;
import com.brinevik.xyb.entity.PostEntity;
import com.brinevik.xyb.entity.PostListEntity;
import com.brinevik.xyb.ui.common.BaseActivity;
import com.brinevik.xyb.ui.group.PostDetailActivity;
import com.brinevik.xyb.ui.group.adapter.HelpItemAdapter;
import com.brinevik.xyb.ui.me.contract.PostContract;
import com.brinevik.xyb.ui.me.presenter.PostPresenter;
import com.brinevik.xyb.util.AppUtils;
import com.brinevik.xyb.view.swipetoloadlayout.OnLoadMoreListener;
import com.brinevik.xyb.view.swipetoloadlayout.OnRefreshListener;
import com.brinevik.xyb.view.swipetoloadlayout.SwipeToLoadLayout;

public class MyCommentPostActivity extends BaseActivity<PostPresenter> implements PostContract.View {

    public ListView listView;
    public SwipeToLoadLayout loadLayout;
    private HelpItemAdapter adapter;
    /**
     * A 1-based page counter shared by the listeners and the callbacks; its value when a response
     * arrives decides whether rows are replaced or appended and which indicator is stopped.
     */
    public int pageNo = 1;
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
            // The counter is incremented before the request is sent; onFailure undoes it, so a
            // failed load of page 3 leaves pageNo at 2.
            pageNo++;
            postRequest();
        }
    };

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent intent = new Intent(MyCommentPostActivity.this, PostDetailActivity.class);
            // Passes the tapped row's post id under the key post_id.
            intent.putExtra("post_id", adapter.getItem(position).getId());
            startActivity(intent);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_comment_post);

        createPresenter(new PostPresenter(this));
        // This only puts the layout into its refreshing state; no request is sent from this
        // method.
        loadLayout.setRefreshing(true);
    }

    @Override
    public void onSuccess(PostListEntity entity) {
        refreshComplete();
        // The adapter is built once, on the first successful response, with image and screen
        // widths taken from the current screen width.
        if(adapter == null){
            adapter = new HelpItemAdapter(MyCommentPostActivity.this);
            int itemWidth = AppUtils.getPhotoWidth(MyCommentPostActivity.this, getScreenWidth());
            adapter.setImageWidth(itemWidth);
            adapter.setScreenWidth(getScreenWidth());
            listView.setAdapter(adapter);
        }
        if(pageNo == 1){
            adapter.setDataList(entity.getRows());
        } else {
            adapter.appendList(entity.getRows());
        }
        // If the response reports a count of 25 and the adapter now holds 25 rows, load-more is
        // turned off; with 20 rows it stays on.
        if(adapter.getCount() >= entity.getCount()){
            loadLayout.setLoadMoreEnabled(false);
        } else {
            loadLayout.setLoadMoreEnabled(true);
        }

    }

    @Override
    public void onFailure(String msg) {
        // This must run before pageNo is decremented, so that the load-more indicator, not the
        // refresh indicator, is stopped for a failed later page.
        refreshComplete();
        if(pageNo > 1){
            pageNo--;
        }
        showToast(msg);
    }

    @Override
    public void initView() {
        loadLayout = (SwipeToLoadLayout) findViewById(R.id.swipeToLoadLayout);
        listView = (ListView) findViewById(R.id.swipe_target);
    }

    @Override
    public void bindEvent() {
        loadLayout.setOnRefreshListener(refreshListener);
        loadLayout.setOnLoadMoreListener(loadMoreListener);
        listView.setOnItemClickListener(itemClickListener);
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Picks the indicator from pageNo: page 1 means a refresh is in progress, any later page means
     * a load-more.
     */
    public void refreshComplete(){
        if(pageNo == 1)
            loadLayout.setRefreshing(false);
        else
            loadLayout.setLoadingMore(false);
    }

    public void postRequest(){
        presenter.commentPostListRequest(pageNo);
    }

}
