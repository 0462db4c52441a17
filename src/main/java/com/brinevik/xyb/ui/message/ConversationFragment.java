/*
 * Builds the message tab's list from system summary rows, always first, and chat rows that grow
 * page by page. onResume while visible and onHiddenChanged when shown set the swipe layout
 * refreshing; the refresh listener asks for the summaries and chat page 1, and load more asks only
 * for the next chat page. Each chat page sends its user ids to presenter.userList, and
 * userListSuccess writes names and avatars into those rows in place.
 */
package com.brinevik.xyb.ui.message;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.brinevik.xyb.R;
import com.brinevik.xyb.entity.ConversationEntity;
import com.brinevik.xyb.entity.HomePageEntity;
import com.brinevik.xyb.entity.ImConversationListEntity;
import com.brinevik.xyb.entity.SystemConversationListEntity;
import com.brinevik.xyb.entity.UserEntity;
import com.brinevik.xyb.entity.UserFindEntity;
import com.brinevik.xyb.ui.common.BaseFragment;
import com.brinevik.xyb.ui.common.MainActivity;
import com.brinevik.xyb.ui.message.adapter.ConversationItemAdapter;
import com.brinevik.xyb.ui.message.contract.ConversationContract;
import com.brinevik.xyb.ui.message.presenter.ConversationPresenter;
import com.brinevik.xyb.view.swipetoloadlayout.OnLoadMoreListener;
import com.brinevik.xyb.view.swipetoloadlayout.OnRefreshListener;
import com.brinevik.xyb.view.swipetoloadlayout.SwipeToLoadLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息中心 (MainActivity's 消息 tab): the system summaries above the chats kept by the app's
 * server, ten a page, whose names and avatars are looked up by user id. A summary opens its list
 * in SystemMessageActivity, a chat opens ChatActivity. It loads again whenever it is shown.
 */
public class ConversationFragment extends BaseFragment<ConversationPresenter> implements ConversationContract.View {
    /**
     * SystemMessageActivity's type for a summary row of each type: notices (1) are its type 1,
     * forum messages (2) its type 3, feedback answers (3) its type 2.
     */
    private static final int[] SYSTEM_TYPES = {0, 1, 3, 2};

    private SwipeToLoadLayout loadLayout;
    private ListView listView;
    private ConversationItemAdapter adapter;
    /**
     * Kept apart because a refresh replaces the system rows wholesale while chat rows grow page by
     * page; showRows joins them.
     */
    private final List<ConversationEntity> systemRows = new ArrayList<>();
    private final List<ConversationEntity> chatRows = new ArrayList<>();
    /**
     * pageNo is the last chat page received, requestedPage the one asked for; only onImSuccess
     * copies one into the other, so a failed load more asks for the same page again.
     */
    private int pageNo = 1;
    private int requestedPage = 1;

    private OnRefreshListener refreshListener = new OnRefreshListener() {
        @Override
        public void onRefresh() {
            // Resets paging and asks for both halves; each handler rebuilds through showRows, so
            // neither answer depends on the other.
            pageNo = 1;
            requestedPage = pageNo;
            presenter.systemMessageListRequest();
            presenter.imMessageListRequest(pageNo);
        }
    };

    private OnLoadMoreListener loadMoreListener = new OnLoadMoreListener() {
        @Override
        public void onLoadMore() {
            // Only chats are paged; the system summaries stay as they are.
            requestedPage = pageNo + 1;
            presenter.imMessageListRequest(requestedPage);
        }
    };

    @Override
    public int setContentView() {
        return R.layout.fragment_conversation;
    }

    @Override
    public void initView(View view) {
        loadLayout = (SwipeToLoadLayout) view.findViewById(R.id.swipeToLoadLayout);
        listView = (ListView) view.findViewById(R.id.swipe_target);
        adapter = new ConversationItemAdapter(getActivity());
        listView.setAdapter(adapter);
    }

    @Override
    public void bindEvent() {
        loadLayout.setOnRefreshListener(refreshListener);
        loadLayout.setOnLoadMoreListener(loadMoreListener);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ConversationEntity entity = adapter.getItem(position);
                // showRows puts system rows before chat rows, so the position alone tells them
                // apart.
                if (position < systemRows.size()) {
                    startActivity(new Intent(getActivity(), SystemMessageActivity.class)
                            .putExtra("type", SYSTEM_TYPES[entity.getType()]).putExtra("title", entity.getUserName()));
                } else {
                    startActivity(new Intent(getActivity(), ChatActivity.class)
                            .putExtra("user_id", entity.getUserId()).putExtra("user_name", entity.getUserName()));
                }
            }
        });
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter must exist before the first refresh, since both listeners call it.
        createPresenter(new ConversationPresenter(this));
        showTop();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Back from a chat or a list, the unread counts have changed.
        if (!isHidden()) {
            // Runs only while this tab is visible; a hidden tab refreshes later in
            // onHiddenChanged.
            loadLayout.setRefreshing(true);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            showTop();
            loadLayout.setRefreshing(true);
        }
    }

    /** MainActivity's strip above the tabs, which the help station's tab hides. */
    private void showTop() {
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).getTop_view().setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
    }

    private void showRows() {
        // Copies references only, so the rows shown are the same objects held in chatRows.
        List<ConversationEntity> rows = new ArrayList<>(systemRows);
        rows.addAll(chatRows);
        adapter.setDataList(rows);
    }

    @Override
    public void onFailure(String msg) {
        showToast(msg);
    }

    @Override
    public void onNetFailure(String msg) {
        // Ends the spinner; pageNo is untouched, so paging resumes from the last page received.
        loadLayout.complete();
        showToast(msg);
    }

    @Override
    public void onSuccess(HomePageEntity entity) {
    }

    @Override
    public void onImSuccess(ImConversationListEntity entity) {
        loadLayout.complete();
        // Commits the requested page; page 1 means a refresh, which replaces the chat rows rather
        // than appending.
        pageNo = requestedPage;
        if (pageNo == 1) {
            chatRows.clear();
        }
        // A null rows list counts as an empty page.
        List<ConversationEntity> rows = entity.getRows() == null ? new ArrayList<ConversationEntity>() : entity.getRows();
        chatRows.addAll(rows);
        // With a count of 25 and pages of 10, page 1 leaves 10 < 25 so load more stays on; page 3
        // brings 25, which turns it off.
        loadLayout.setLoadMoreEnabled(chatRows.size() < entity.getCount());
        showRows();
        // Looks up only this page's users; an empty page sends no lookup.
        if (!rows.isEmpty()) {
            ArrayList<String> userIds = new ArrayList<>();
            for (ConversationEntity row : rows) {
                userIds.add(String.valueOf(row.getUserId()));
            }
            presenter.userList(userIds);
        }
    }

    @Override
    public void onSystemSuccess(SystemConversationListEntity entity) {
        systemRows.clear();
        // Fixed order notice, message, qa; a null summary is dropped, so there are zero to three
        // system rows.
        for (ConversationEntity row : new ConversationEntity[]{entity.getNotice(), entity.getMessage(), entity.getQa()}) {
            if (row != null) {
                systemRows.add(row);
            }
        }
        showRows();
    }

    @Override
    public void userListSuccess(UserFindEntity entity) {
        // No list means no row changes and no adapter notification.
        if (entity.getList() == null) {
            return;
        }
        // Checks every chat row against each user's id, so one user in several rows updates them
        // all; rows change in place, so notifying the adapter is enough.
        for (UserEntity user : entity.getList()) {
            for (ConversationEntity row : chatRows) {
                if (row.getUserId() == user.getUserId()) {
                    row.setUserName(user.getUserName());
                    row.setAvatar(user.getAvatar());
                }
            }
        }
        adapter.notifyDataSetChanged();
    }
}
