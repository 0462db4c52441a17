/*
 * Shows a paged list of users that the presenter fetches for the type and user id in the launching
 * intent, with pull-to-refresh, load-more and follow toggles. Refresh resets pageNo to 1 and
 * load-more advances it. Each response replaces or appends the adapter's rows depending on pageNo,
 * and a failed load-more steps pageNo back. Tapping a row opens that user's UserCenterActivity,
 * and the follow button sends an add or cancel request whose result updates the row's isFav in
 * place.
 */
package com.brinevik.xyb.ui.me;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.brinevik.xyb.R;
import com.brinevik.xyb.entity.UserEntity;
import com.brinevik.xyb.entity.UserListEntity;
import com.brinevik.xyb.ui.common.BaseActivity;
import com.brinevik.xyb.ui.me.adapter.AttentionItemAdapter;
import com.brinevik.xyb.ui.me.contract.UserListContract;
import com.brinevik.xyb.ui.me.presenter.UserListPresenter;
import com.brinevik.xyb.util.AppUtils;
import com.brinevik.xyb.view.swipetoloadlayout.OnLoadMoreListener;
import com.brinevik.xyb.view.swipetoloadlayout.OnRefreshListener;
import com.brinevik.xyb.view.swipetoloadlayout.SwipeToLoadLayout;

import java.util.List;

/**
 * 用户列表
 */
public class UserListActivity extends BaseActivity<UserListPresenter>
        implements UserListContract.View {

    /**
     * Page most recently requested; on page 1 the rows replace the list, on higher pages they are
     * appended.
     */
    private int pageNo = 1;
    /**
     * True while a load-more request is pending, so a failure knows to undo the page increment.
     */
    private boolean loadingMore;
    private int type;
    private long userId;

    private SwipeToLoadLayout loadLayout;
    private ListView listView;

    private AttentionItemAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attention);

        createPresenter(new UserListPresenter(this));
        // type and user_id default to -1 when absent and are passed unchanged to every list
        // request.
        type = getIntent().getIntExtra("type", -1);
        String title = getIntent().getStringExtra("title");
        userId = getIntent().getLongExtra("user_id", -1);
        titleBar.setTitleContent(title);
        // Only the refresh state is set here; requests are sent from the refresh and load-more
        // listeners.
        loadLayout.setRefreshing(true);
    }

    @Override
    public void bindEvent() {

    }

    @Override
    public void initView() {
        loadLayout = (SwipeToLoadLayout) findViewById(R.id.swipeToLoadLayout);
        listView = (ListView) findViewById(R.id.swipe_target);

        loadLayout.setOnRefreshListener(refreshListener);
        loadLayout.setOnLoadMoreListener(loadMoreListener);
        listView.setOnItemClickListener(onItemClickListener);
    }

    @Override
    public void onAttentionSuccess(int position, long isFav) {
        // A positive isFav means the user is now followed; the value is stored on the row, so a
        // later tap sends a cancel with it.
        if (isFav > 0) {
            showToast("关注成功");
        } else {
            showToast("取消关注成功");
        }
        UserEntity entity = adapter.getData().get(position);
        entity.setIsFav(isFav);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onFailure(String msg) {
        refreshComplete();
        // Undoing the increment lets the next load-more ask for the same page again; for example,
        // a failed page 3 returns pageNo to 2.
        if (loadingMore) {
            loadingMore = false;
            pageNo = pageNo - 1;
        }
        showToast(msg);
    }

    @Override
    public void onUserListSuccess(UserListEntity entity) {
        refreshComplete();
        loadingMore = false;
        setAdapter(entity.getRows());

        // Load-more stays on until the adapter holds as many rows as the total count; for example,
        // 20 rows and then 5 rows against a count of 25 turns it off.
        if (adapter.getCount() >= entity.getCount()) {
            loadLayout.setLoadMoreEnabled(false);
        } else {
            loadLayout.setLoadMoreEnabled(true);
        }
    }

    private void refreshComplete() {
        // pageNo shows which indicator is running: the refresh header for page 1 and the load-more
        // footer otherwise.
        if (pageNo == 1) {
            loadLayout.setRefreshing(false);
        } else {
            loadLayout.setLoadingMore(false);
        }
    }

    private void setAdapter(List<UserEntity> list) {
        // The adapter is built on the first response and reused for every later one.
        if (adapter == null) {
            adapter = new AttentionItemAdapter(this);
            adapter.setListener(attentionClickListener);
            listView.setAdapter(adapter);
        }

        if (pageNo == 1) {
            adapter.setDataList(list);
        } else {
            adapter.appendList(list);
        }
    }

    private OnRefreshListener refreshListener = new OnRefreshListener() {
        @Override
        public void onRefresh() {
            pageNo = 1;
            loadingMore = false;
            presenter.userListRequest(type, userId, pageNo);
        }
    };

    private OnLoadMoreListener loadMoreListener = new OnLoadMoreListener() {
        @Override
        public void onLoadMore() {
            pageNo = pageNo + 1;
            loadingMore = true;
            presenter.userListRequest(type, userId, pageNo);
        }
    };

    /**
     * 列表项的点击事件
     */
    private AdapterView.OnItemClickListener onItemClickListener =
            new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent(UserListActivity.this, UserCenterActivity.class);
                    intent.putExtra("user_id",
                            adapter.getItem(position).getUserId());
                    startActivity(intent);
                }
            };

    /**
     * 进行关注和取消关注
     */
    private AttentionItemAdapter.OnAttentionClickListener attentionClickListener =
            new AttentionItemAdapter.OnAttentionClickListener() {

                @Override
                public void onClick(int position) {
                    // Acts only when AppUtils.toNotLogin returns true. An isFav of 0 adds a follow
                    // by user id; any other value is passed unchanged to the cancel request.
                    if (AppUtils.toNotLogin(UserListActivity.this)) {
                        UserEntity entity = adapter.getItem(position);
                        if (entity.getIsFav() == 0) {
                            presenter.addAttentionRequest(position, entity.getUserId());
                        } else {
                            presenter.cancelAttentionRequest(position, entity.getIsFav());
                        }
                    }
                }
            };
}
