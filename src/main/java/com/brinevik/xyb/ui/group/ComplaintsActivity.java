/*
 * A paged list screen: pageNo is the only paging state. Pull-to-refresh resets it to 1, load-more
 * raises it, and each then calls postListRequest. onSuccess hands the page to the adapter and
 * decides from the total whether more can be loaded; onFailure undoes a load-more's page step.
 */
package com.brinevik.xyb.ui.group;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.brinevik.xyb.R;
import com.brinevik.xyb.entity.PostListEntity;
import com.brinevik.xyb.ui.common.BaseActivity;
import com.brinevik.xyb.ui.group.adapter.ComplaintsItemAdapter;
import com.brinevik.xyb.ui.group.contract.ComplaintsContract;
import com.brinevik.xyb.ui.group.presenter.ComplaintsPresenter;
import com.brinevik.xyb.util.AppUtils;
import com.brinevik.xyb.view.swipetoloadlayout.OnLoadMoreListener;
import com.brinevik.xyb.view.swipetoloadlayout.OnRefreshListener;
import com.brinevik.xyb.view.swipetoloadlayout.SwipeToLoadLayout;

/**
 * 吐槽: everyone's complaint posts, the newest first, ten a page; a post opens its detail.
 */
public class ComplaintsActivity extends BaseActivity<ComplaintsPresenter> implements ComplaintsContract.View {
    private SwipeToLoadLayout loadLayout;
    private ListView listView;
    private ComplaintsItemAdapter adapter;
    private int pageNo = 1;

    private OnRefreshListener refreshListener = new OnRefreshListener() {
        @Override
        public void onRefresh() {
            pageNo = 1;
            presenter.postListRequest(pageNo);
        }
    };

    private OnLoadMoreListener loadMoreListener = new OnLoadMoreListener() {
        @Override
        public void onLoadMore() {
            pageNo++;
            presenter.postListRequest(pageNo);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complaints);
        createPresenter(new ComplaintsPresenter(this));
        // loadLayout comes from initView, which must have run by this point, or this call fails on
        // null.
        loadLayout.setRefreshing(true);
    }

    @Override
    public void initView() {
        loadLayout = (SwipeToLoadLayout) findViewById(R.id.swipeToLoadLayout);
        listView = (ListView) findViewById(R.id.swipe_target);
        // Both widths are read as the rows are made, so they are set before the list has any.
        adapter = new ComplaintsItemAdapter(this);
        adapter.setScreenWidth(getScreenWidth());
        adapter.setImageWidth(AppUtils.getPhotoWidth(this, getScreenWidth()));
        listView.setAdapter(adapter);
    }

    @Override
    public void bindEvent() {
        loadLayout.setOnRefreshListener(refreshListener);
        loadLayout.setOnLoadMoreListener(loadMoreListener);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped row's post id is passed to PostDetailActivity as post_id.
                startActivity(new Intent(ComplaintsActivity.this, PostDetailActivity.class)
                        .putExtra("post_id", adapter.getItem(position).getId()));
            }
        });
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onFailure(String message) {
        loadLayout.complete();
        // A failed load-more steps back, so the next one asks again for the same page: pageNo 3
        // fails, returns to 2, and the next load-more asks for 3 again.
        if (pageNo > 1) {
            pageNo--;
        }
        showToast(message);
    }

    @Override
    public void onSuccess(PostListEntity entity) {
        loadLayout.complete();
        adapter.setPage(pageNo, entity.getRows());
        // Load-more stays on while fewer rows are shown than the server's total: 20 of 25 keeps it
        // on, 25 of 25 turns it off.
        loadLayout.setLoadMoreEnabled(adapter.getCount() < entity.getCount());
    }
}
