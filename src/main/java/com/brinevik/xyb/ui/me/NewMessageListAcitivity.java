/*
 * Shows the user's new-message list in a pull-to-refresh ListView backed by NewMessagePresenter.
 * The refresh listener asks the presenter for page 1, and the result arrives in
 * onMessageListSuccess. That callback hands a copy to setAdapter, which creates the adapter on
 * first use, loads the entries and stops the spinner. Load-more requests nothing. Tapping a row
 * opens the video or post detail screen chosen by the entry's post type, and the title bar's right
 * text opens feedback.
 */
package com.brinevik.xyb.ui.me;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.brinevik.xyb.R;
import com.brinevik.xyb.entity.NewMessageEntity;
import com.brinevik.xyb.entity.NewMessageListEntity;
import com.brinevik.xyb.ui.common.BaseActivity;
import com.brinevik.xyb.ui.group.PostDetailActivity;
import com.brinevik.xyb.ui.group.VideoDetailActivity;
import com.brinevik.xyb.ui.me.adapter.NewMessageAdapter;
import com.brinevik.xyb.ui.me.contract.NewMessageListContract;
import com.brinevik.xyb.ui.me.presenter.NewMessagePresenter;
import com.brinevik.xyb.view.swipetoloadlayout.OnLoadMoreListener;
import com.brinevik.xyb.view.swipetoloadlayout.OnRefreshListener;
import com.brinevik.xyb.view.swipetoloadlayout.SwipeToLoadLayout;

import java.util.ArrayList;
import java.util.List;

public class NewMessageListAcitivity extends BaseActivity<NewMessagePresenter> implements
        NewMessageListContract.View {
    private static final String TAG = "SystemMessageActivity";
    private SwipeToLoadLayout swipeToLoadLayout;
    private ListView listView;
    private NewMessageAdapter adapter;
    /**
     * Page of the latest request. Every assignment sets it to 1, so refreshComplete stops the
     * refresh spinner.
     */
    private int pageNo = 1;

    @Override
    public void initView() {
        swipeToLoadLayout = (SwipeToLoadLayout) findViewById(R.id.swipeToLoadLayout);
        listView = (ListView) findViewById(R.id.swipe_target);
        swipeToLoadLayout.setOnRefreshListener(refreshListener);
        swipeToLoadLayout.setOnLoadMoreListener(loadMoreListener);
    }

    /**
     * The only place in this class that requests data.
     */
    private OnRefreshListener refreshListener = new OnRefreshListener() {
        @Override
        public void onRefresh() {
            pageNo = 1;
            presenter.getNewMessageList(pageNo);
        }
    };

    // The message list has no further pages; just end the load-more animation
    private OnLoadMoreListener loadMoreListener = new OnLoadMoreListener() {
        @Override
        public void onLoadMore() {
            SystemClock.sleep(500);
            swipeToLoadLayout.setLoadingMore(false);
        }
    };

    /**
     * Stops whichever indicator matches the latest page.
     */
    private void refreshComplete() {
        if (pageNo == 1) {
            swipeToLoadLayout.setRefreshing(false);
        } else {
            swipeToLoadLayout.setLoadingMore(false);
        }
    }

    /**
     * The adapter is created and attached on the first result only; page 1 replaces the shown
     * entries rather than adding to them.
     */
    private void setAdapter(List<NewMessageEntity> relateEntities) {
        if (adapter == null) {
            adapter = new NewMessageAdapter(this);
            listView.setAdapter(adapter);
        }
        if (pageNo == 1) {
            adapter.setDataList(relateEntities);
        } else {
            adapter.appendList(relateEntities);
        }
        refreshComplete();
    }

    @Override
    public void bindEvent() {
        titleBar.setRightTextOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.right_text) {
            startActivity(new Intent(this, FeedbackActivity.class));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_message_list);
        createPresenter(new NewMessagePresenter(this));
        // Relies on initView having assigned swipeToLoadLayout and listView before this point.
        swipeToLoadLayout.setRefreshing(true);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The ListView has no rows until setAdapter attaches the adapter, so adapter is
                // set whenever a row can be tapped.
                NewMessageEntity entity = adapter.getItem(position);
                Intent intent = new Intent();
                // Post type 1 opens the video detail screen; any other value opens the post detail
                // screen, both with the same post id.
                if (entity.getPostType() == 1) {
                    intent.setClass(NewMessageListAcitivity.this, VideoDetailActivity.class);
                } else {
                    intent.setClass(NewMessageListAcitivity.this, PostDetailActivity.class);
                }
                intent.putExtra("post_id", entity.getPostId());
                startActivity(intent);
            }
        });
    }


    @Override
    public void onFailure(String msg) {
        // The spinner is stopped before the message is shown, so a failed request does not leave
        // the list loading.
        refreshComplete();
        showToast(msg);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Together with onCreate this puts the layout into its refreshing state whenever the
        // screen comes back to the front.
        swipeToLoadLayout.setRefreshing(true);
    }


    @Override
    public void onMessageListSuccess(NewMessageListEntity noticeListEntity) {
        // The adapter receives a fresh list, not the response's own; getList() must not be null,
        // or addAll throws.
        List<NewMessageEntity> relateList = new ArrayList<>();
        relateList.addAll(noticeListEntity.getList());
        setAdapter(relateList);
    }
}
