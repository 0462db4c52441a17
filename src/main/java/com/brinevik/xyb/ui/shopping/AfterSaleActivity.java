/*
 * Shows after-sale service records in a swipe-to-refresh RecyclerView. The presenter pages them
 * in, and each page is merged into mLists, which the adapter reads directly. pageNo is shared
 * state: the listeners set it before requesting, getListSuccess uses it to choose between
 * replacing and appending, and refreshComplete and onFailure use it to pick which loading
 * indicator to stop. The activity is also the Rong IM user info provider, answering lookups from a
 * small user list rebuilt after each successful page. It listens on EventBus for a string that
 * starts a refresh.
 */
package com.brinevik.xyb.ui.shopping;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.brinevik.xyb.R;
import com.brinevik.xyb.entity.UserModel;
import com.brinevik.xyb.ui.common.BaseActivity;
import com.brinevik.xyb.ui.common.XYBApplication;
import com.brinevik.xyb.ui.shopping.adapter.AfterSaleAdapter;
import com.brinevik.xyb.ui.shopping.bean.AfterSaleEntity;
import com.brinevik.xyb.ui.shopping.bean.AfterSaleListEntity;
import com.brinevik.xyb.ui.shopping.contract.AfterSaleContract;
import com.brinevik.xyb.ui.shopping.presenter.AfterSalePresenter;
import com.brinevik.xyb.util.AppUtils;
import com.brinevik.xyb.view.swipetoloadlayout.OnLoadMoreListener;
import com.brinevik.xyb.view.swipetoloadlayout.OnRefreshListener;
import com.brinevik.xyb.view.swipetoloadlayout.SwipeToLoadLayout;

import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.RichContentMessage;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 售后服务列表界面
 */

public class AfterSaleActivity extends BaseActivity<AfterSalePresenter> implements AfterSaleContract.View, RongIM.UserInfoProvider {
    private SwipeToLoadLayout loadLayout;
    private AfterSaleAdapter adapter;
    private LinearLayoutManager linearLayoutManager;
    private int pageNo = 1;
    private RecyclerView recyclerView;
    /**
     * While this is true, the refresh listener sends no request. refreshData sets it, and both
     * getListSuccess and onFailure clear it.
     */
    private boolean isShow = false;

    private OnRefreshListener onRefreshListener = new OnRefreshListener() {
        @Override
        public void onRefresh() {
            if (!isShow) {
                pageNo = 1;
                presenter.getListData(pageNo);
            }
        }
    };
    private OnLoadMoreListener onLoadMoreListener = new OnLoadMoreListener() {
        @Override
        public void onLoadMore() {
            // pageNo advances before the request and is rolled back on failure, so the next
            // load-more asks for the same page again.
            pageNo++;
            presenter.getListData(pageNo);
            adapter.notifyDataSetChanged();
        }
    };
    private List<AfterSaleEntity> mLists;

    private void refreshComplete() {
        if (pageNo == 1) {
            loadLayout.setRefreshing(false);
        } else {
            loadLayout.setLoadingMore(false);
        }
    }

    private void toCustomer(String s, int position) {
        // Wraps the record's goods name, properties and thumbnail in a rich content message that
        // carries s as its extra. It sends this as a private Rong message to the record's customer
        // id and then opens a private chat with that customer. The send callbacks do nothing, and
        // position must be a valid index into mLists.
        RichContentMessage content = RichContentMessage.obtain(mLists.get(position).getGoodsName(), mLists.get(position).getGoodsProperties(), mLists.get(position).getThumbUrl(), "commodity");
        content.setExtra(s);
        Message message1 = Message.obtain(mLists.get(position).getCustomerId(), Conversation.ConversationType.PRIVATE, content);
        RongIM.getInstance().sendMessage(message1, "有一条新消息", "哈哈", new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {

            }

            @Override
            public void onSuccess(Message message) {

            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {

            }
        });
        RongIM.getInstance().startPrivateChat(AfterSaleActivity.this, mLists.get(position).getCustomerId(), mLists.get(position).getCustomerName());
    }

    @Override
    public void getListSuccess(AfterSaleListEntity entity) {
        // A null entity returns before any state changes, so isShow and the loading indicators
        // stay as they were.
        if (entity == null) {
            return;
        }
        isShow = false;
        // Page 1 replaces the list and later pages append to it.
        if (pageNo == 1) {
            mLists.clear();
        }
        mLists.addAll(entity.getList());
        // When the accumulated size equals the server's total, loading more is stopped. For
        // example, a count of 10 is reached after one page of 10 records.
        if (mLists.size() == entity.getCount()) {
            loadLayout.setLoadingMore(false);
        }
        if (mLists.size()==0){
            adapter.setShowNull(true);
        }else {
            adapter.setShowNull(false);
        }
        adapter.notifyDataSetChanged();
        refreshComplete();
        // userList is rebuilt on every success. It holds the current user first and then, if any
        // record exists, the customer of the first record, and getUserInfo searches this list.
        userList = new ArrayList<>();
        userList.add(new UserModel(String.valueOf(XYBApplication.getInstance().getUserId_2()), XYBApplication.getInstance().getUserName(), XYBApplication.getInstance().getAvatar()));
        if (!mLists.isEmpty()) {
            userList.add(new UserModel(mLists.get(0).getCustomerId(), mLists.get(0).getCustomerName(), mLists.get(0).getCustomerUrl()));
        }
    }

    @Override
    public void onFailure(String msg) {
        // refreshComplete runs before pageNo is rolled back, so it stops the indicator that
        // matches the failed request. A failed load of page 2 stops loading-more, and pageNo then
        // returns to 1.
        refreshComplete();
        if (pageNo > 1) {
            pageNo--;
        }
        showToast(msg);
        isShow = false;
    }

    /**
     * 提供自定义的获取会话或者成员信息的方法
     */
    @Override
    public UserInfo getUserInfo(String id) {
        // Returns null for every id until the first successful page has loaded, and also for ids
        // that are not in the list.
        if (userList == null) {
            return null;
        }
        for (UserModel model : userList) {
            // Matches by exact id, and the first match wins.
            if (model.getId().equals(id)) {
                return new UserInfo(model.getId(), model.getName(), Uri.parse(model.getUrl()));
            }
        }
        return null;
    }

    @Override
    public void initView() {
        loadLayout = findViewById(R.id.swipeToLoadLayout);
        recyclerView = findViewById(R.id.swipe_target);
    }

    @Override
    public void bindEvent() {

    }

    public void refreshData() {
        // With isShow set, the refresh listener skips its request until a success or failure
        // callback clears the flag.
        isShow = true;
        pageNo = 1;
        loadLayout.setRefreshing(true);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.after_sale_layout);
        createPresenter(new AfterSalePresenter(this));
        // Registers for EventBus posts and makes this activity the Rong IM user info provider, and
        // onDestroy undoes both.
        EventBus.getDefault().register(this);
        RongIM.setUserInfoProvider(this, true);

        loadLayout.setOnLoadMoreListener(onLoadMoreListener);
        loadLayout.setOnRefreshListener(onRefreshListener);
        // The adapter is given this same list, so later changes to mLists appear once
        // notifyDataSetChanged is called.
        mLists = new ArrayList<>();
        // The layout starts in the refreshing state, and onCreate makes no direct list request
        // itself.
        loadLayout.setRefreshing(true);
        adapter = new AfterSaleAdapter(this, mLists);
        linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new AfterSaleAdapter.OnItemClickListener() {
            @Override
            public void toCustermer(int position) {
                // The customer button ignores position and opens the same fixed customer service
                // chat for every row.
                AppUtils.toRongCustomerIM(AfterSaleActivity.this, "售后服务列表", "YOUR_RONG_CUSTOMER_SERVICE_ID");
            }

            @Override
            public void itemClick(String url, int position) {
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        RongIM.setUserInfoProvider(null, true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefresh(String str) {
        // Only this exact string, posted on the default EventBus, triggers a refresh, and any
        // other String event is ignored.
        if ("刷新售后服务列表".equals(str)) {
            loadLayout.setRefreshing(true);
        }
    }

    /**
     * Stays null until the first successful page has loaded.
     */
    private ArrayList<UserModel> userList = null;//用户模型数据列表

}
