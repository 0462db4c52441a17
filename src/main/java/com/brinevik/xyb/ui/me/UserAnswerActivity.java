/*
 * Shows one user's answers page by page in a pull-to-refresh list, and opens the answered post
 * when a row is tapped. Refresh and load-more both ask the presenter for a page; its success and
 * failure callbacks report back here. pageNo is the state they share: it picks the page to ask
 * for, which spinner to stop, and whether rows replace or extend the adapter's list.
 */
package com.brinevik.xyb.ui.me;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.brinevik.xyb.R;
import com.brinevik.xyb.entity.UserAnswerEntity;
import com.brinevik.xyb.entity.UserAnswerListEntity;
import com.brinevik.xyb.ui.common.BaseActivity;
import com.brinevik.xyb.ui.group.PostDetailActivity;
import com.brinevik.xyb.ui.me.adapter.UserAnswerAdapter;
import com.brinevik.xyb.ui.me.contract.UserAnswerContract;
import com.brinevik.xyb.ui.me.presenter.UserAnswerPresenter;
import com.brinevik.xyb.view.swipetoloadlayout.OnLoadMoreListener;
import com.brinevik.xyb.view.swipetoloadlayout.OnRefreshListener;
import com.brinevik.xyb.view.swipetoloadlayout.SwipeToLoadLayout;

/**
 * 他的回答: the answers of the user passed as "user_id", paged; a row opens the post it answers.
 */
public class UserAnswerActivity extends BaseActivity<UserAnswerPresenter> implements UserAnswerContract.View {

    private SwipeToLoadLayout loadLayout;
    private ListView listView;
    private UserAnswerAdapter adapter;
    private int pageNo = 1;
    /**
     * Stays -1 when the intent has no "user_id" extra, and is still sent to the presenter as it
     * is.
     */
    private long userId = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_myrecruit);
        createPresenter(new UserAnswerPresenter(this));
        userId = getIntent().getLongExtra("user_id", -1);
        titleBar.setTitleContent(R.string.user_answer_title);
        // loadLayout is only assigned in initView, so that must already have run here. No request
        // is made in this method: pages are only asked for from the refresh and load-more
        // listeners.
        loadLayout.setRefreshing(true);
    }

    @Override
    public void initView() {
        loadLayout = (SwipeToLoadLayout) findViewById(R.id.swipeToLoadLayout);
        listView = (ListView) findViewById(R.id.swipe_target);
        adapter = new UserAnswerAdapter(this);
        listView.setAdapter(adapter);
    }

    @Override
    public void bindEvent() {
        loadLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh always starts again from the first page, so the success callback will
                // replace the list, not add to it.
                pageNo = 1;
                presenter.getListRequest(pageNo, userId);
            }
        });
        loadLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page number goes up before the request. If the request fails, onFailure
                // takes it back down.
                pageNo++;
                presenter.getListRequest(pageNo, userId);
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                UserAnswerEntity entity = adapter.getItem(position);
                startActivity(new Intent(UserAnswerActivity.this, PostDetailActivity.class)
                        .putExtra("post_id", entity.getPostId()));
            }
        });
    }

    /**
     * Uses pageNo to tell which spinner is running: page 1 came from a refresh, any higher page
     * from load-more.
     */
    private void refreshComplete() {
        if (pageNo == 1) {
            loadLayout.setRefreshing(false);
        } else {
            loadLayout.setLoadingMore(false);
        }
    }

    @Override
    public void onGetListSuccess(UserAnswerListEntity entity) {
        refreshComplete();
        if (pageNo == 1) {
            adapter.setDataList(entity.getRows());
        } else {
            adapter.appendList(entity.getRows());
        }
        // Load-more stays on while fewer rows are shown than the server's total. For example, with
        // 25 in total and 20 shown it stays on; once 25 are shown it turns off.
        loadLayout.setLoadMoreEnabled(adapter.getCount() < entity.getCount());
    }

    @Override
    public void onFailure(String msg) {
        // Must run before pageNo is lowered. After a failed page 2 it still sees 2 and stops the
        // load-more spinner.
        refreshComplete();
        if (pageNo > 1) {
            // Takes back the increment from onLoadMore, so the next load-more asks for the same
            // page again. For example, page 3 fails, pageNo returns to 2, and the next try asks
            // for 3.
            pageNo--;
        }
        showToast(msg);
    }

    @Override
    public void onClick(View v) {

    }
}
