/*
 * Shows a paged list of invited friends with a running count and the invite rules, and lets the
 * user send a reminder to one invitee. onCreate asks the presenter for the rules and for page 1,
 * and results come back through OnInviteRuleSuccess, OnSuccess, OnSendSuccess or onFailure.
 * pageNo, hasMore, loadingMore and isShow are shared between the swipe listeners and those
 * callbacks. A load-more raises pageNo before its request and onFailure lowers it again, while
 * refreshComplete reads pageNo to decide which spinner to stop.
 */
package com.brinevik.xyb.ui.me;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brinevik.xyb.R;
import com.brinevik.xyb.entity.InviteDataEntity;
import com.brinevik.xyb.entity.InviteListEntity;
import com.brinevik.xyb.entity.ResultEntity;
import com.brinevik.xyb.entity.RuleEntity;
import com.brinevik.xyb.entity.RuleListEntity;
import com.brinevik.xyb.ui.common.BaseActivity;
import com.brinevik.xyb.ui.find.electronicbill.bean.ElectronicBillBean;
import com.brinevik.xyb.ui.me.adapter.InviteDetailAdapter;
import com.brinevik.xyb.ui.me.contract.InviteDetailContract;
import com.brinevik.xyb.ui.me.presenter.InviteDetailPresenter;
import com.brinevik.xyb.view.swipetoloadlayout.OnLoadMoreListener;
import com.brinevik.xyb.view.swipetoloadlayout.OnRefreshListener;
import com.brinevik.xyb.view.swipetoloadlayout.SwipeToLoadLayout;

import java.util.ArrayList;
import java.util.List;

public class InviteFriendDetailActivity extends BaseActivity<InviteDetailPresenter> implements InviteDetailContract.View {
    @BindView(R.id.swipe_target)
    RecyclerView listView;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout loadLayout;
    /**
     * Page requested most recently; 1 means the rows are replaced rather than appended.
     */
    private int pageNo = 1;
    /**
     * Set by refreshData while its page-1 request is pending. The pull-to-refresh listener skips
     * its own request while it is true, and OnSuccess or onFailure clears it.
     */
    private boolean isShow = false;
    /**
     * Recomputed on each success as loaded rows < server total; once false, load-more only stops
     * its spinner.
     */
    private boolean hasMore = true;
    private boolean loadingMore = false;
    private List<InviteDataEntity> mLists;
    private InviteDetailAdapter adapter;
    private LinearLayoutManager linearLayoutManager;
    @BindView(R.id.txt_inviteNum)
    TextView txt_inviteNum;
    /**
     * Rule type passed to getInviteRule; nothing here changes it from 1.
     */
    private int type = 1;
    private ArrayList<RuleEntity> rule_list;

    @Override
    public void initView() {

    }

    @Override
    public void bindEvent() {

    }

    /**
     * Stops the spinner that matches the request just ended: the refresh spinner for page 1, the
     * load-more spinner for any later page.
     */
    private void refreshComplete() {
        if (pageNo == 1) {
            loadLayout.setRefreshing(false);
        } else {
            loadLayout.setLoadingMore(false);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_detail_layout);
        createPresenter(new InviteDetailPresenter(this));
        ButterKnife.bind(this);

        // Starts empty so the rules dialog gets a list even if opened before OnInviteRuleSuccess
        // replaces it.
        rule_list = new ArrayList<>();
        presenter.getInviteRule(type);

        loadLayout.setOnLoadMoreListener(onLoadMoreListener);
        loadLayout.setOnRefreshListener(onRefreshListener);
        refreshData();

        // OnSuccess clears and appends to this same list in place and then notifies the adapter.
        mLists = new ArrayList<>();
        adapter = new InviteDetailAdapter(this, mLists);
        linearLayoutManager = new LinearLayoutManager(this);
        listView.setLayoutManager(linearLayoutManager);
        listView.setAdapter(adapter);
        adapter.setOnItemClickListener(new InviteDetailAdapter.OnItemClickListener() {
            @Override
            public void itemClick(String agreeYN, ElectronicBillBean bean, int position) {

            }

            @Override
            public void sendRemind(String acceptedId, int position) {
                // The row position is passed through so OnSendSuccess can mark that row as
                // reminded.
                presenter.sendRemind(acceptedId, position);
            }
        });
    }

    @Override
    public void onFailure(String msg) {
        showToast(msg);
        refreshComplete();
        isShow = false;
        // Undo the increment made in onLoadMore so the next attempt asks for the same page; a
        // failure while fetching page 3 sets pageNo back to 2.
        if (loadingMore && pageNo > 1) {
            pageNo--;
        }
        loadingMore = false;
    }

    @Override
    public void OnInviteRuleSuccess(RuleListEntity entity) {
        this.rule_list = entity.getList();
    }

    @Override
    public void OnSuccess(InviteListEntity entity) {
        // A null result leaves the flags and spinners as they are.
        if (entity == null) return;
        isShow = false;
        loadingMore = false;
        if (pageNo == 1) {
            mLists.clear();
        }
        mLists.addAll(entity.getList());
        // With a total of 25 and pages of 10, after page 3 mLists holds 25 rows and hasMore
        // becomes false.
        hasMore = mLists.size() < entity.getCount();
        if (mLists.size() == entity.getCount()) {
            loadLayout.setLoadingMore(false);
        }

        // The empty view follows the server's total count, not the size of this page.
        if (entity.getCount() == 0) {
            adapter.setShowNull(true);
        } else {
            adapter.setShowNull(false);
        }
        adapter.notifyDataSetChanged();
        // The label counts rows loaded so far, not entity.getCount().
        txt_inviteNum.setText("共邀请" + mLists.size() + "位");
        refreshComplete();
    }

    @Override
    public void OnSendSuccess(ResultEntity entity,int position) {
        adapter.setSendRemind(position);
    }

    @Override
    public void onClick(View v) {

    }

    @OnClick(R.id.right_text)
    public void onMyClik(View v) {
        if (v.getId() == R.id.right_text) {
            // Shows whichever rules have arrived, which is the empty list before
            // OnInviteRuleSuccess.
            mDialog.showInviteDialog(false, rule_list);
        }
    }


    private OnRefreshListener onRefreshListener = new OnRefreshListener() {
        @Override
        public void onRefresh() {
            if (!isShow) {
                // Back to page 1 so OnSuccess clears the list before adding.
                pageNo = 1;
                presenter.getDataList(pageNo);
            }
        }
    };

    public void refreshData() {
        isShow = true;
        pageNo = 1;
        presenter.getDataList(pageNo);
        loadLayout.setRefreshing(true);
    }

    private OnLoadMoreListener onLoadMoreListener = new OnLoadMoreListener() {
        @Override
        public void onLoadMore() {
            // Nothing left to fetch, so just stop the spinner without a request.
            if (!hasMore) {
                loadLayout.setLoadingMore(false);
                return;
            }
            loadingMore = true;
            pageNo++;
            presenter.getDataList(pageNo);
            adapter.notifyDataSetChanged();
        }
    };

}
