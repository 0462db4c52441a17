/*
 * Lists users of the kind given by the type extra, for the user in the user_id extra, page by page
 * through UserListPresenter, and opens a RongIM private chat with the tapped user. Pull-down
 * reloads page 1 and replaces the list; load-more asks for the next page and appends it. Load-more
 * stays on only while fewer rows are shown than the count the response reports. The activity also
 * serves as RongIM's user-info provider, answering from userList, which each response rebuilds
 * from the signed-in user and that response's own rows.
 */
package com.brinevik.xyb.ui.message;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.brinevik.xyb.R;
import com.brinevik.xyb.entity.UserEntity;
import com.brinevik.xyb.entity.UserListEntity;
import com.brinevik.xyb.entity.UserModel;
import com.brinevik.xyb.ui.common.BaseActivity;
import com.brinevik.xyb.ui.common.XYBApplication;
import com.brinevik.xyb.ui.me.adapter.AttentionItemAdapter;
import com.brinevik.xyb.ui.me.contract.UserListContract;
import com.brinevik.xyb.ui.me.presenter.UserListPresenter;
import com.brinevik.xyb.ui.message.adapter.MyFridesAdapter;
import com.brinevik.xyb.util.AppUtils;
import com.brinevik.xyb.view.swipetoloadlayout.OnLoadMoreListener;
import com.brinevik.xyb.view.swipetoloadlayout.OnRefreshListener;
import com.brinevik.xyb.view.swipetoloadlayout.SwipeToLoadLayout;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

public class MyFridesActivity extends BaseActivity<UserListPresenter> implements UserListContract.View,RongIM.UserInfoProvider {

    private SwipeToLoadLayout loadLayout;
    private ListView listView;
    private MyFridesAdapter adapter;
    private long userId;
    /**
     * Kind of list, passed unchanged to every request; -1 when the extra is absent.
     */
    private int type;
    UserListEntity userListEntity;
    /**
     * Ids, names and avatar strings that getUserInfo searches; null until the first response.
     */
    ArrayList<UserModel> userList=null;
    /**
     * Page of the request in flight or last loaded; refreshComplete and setAdapter read it to tell
     * a reload from a load-more.
     */
    private int pageNo = 1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attention);
        createPresenter(new UserListPresenter(this));
        type = this.getIntent().getIntExtra("type", -1);
        String title = this.getIntent().getStringExtra("title");
        userId = this.getIntent().getLongExtra("user_id", -1);
        titleBar.setTitleContent(title);
        loadLayout.setRefreshing(true);
        // Makes getUserInfo the source RongIM asks for names and avatars.
        RongIM.setUserInfoProvider(this, true);
    }

    @Override
    public void initView() {
        loadLayout = (SwipeToLoadLayout) findViewById(R.id.swipeToLoadLayout);
        listView = (ListView) findViewById(R.id.swipe_target);
        loadLayout.setOnRefreshListener(refreshListener);
        loadLayout.setOnLoadMoreListener(loadMoreListener);
        listView.setOnItemClickListener(onItemClickListener);
    }

    private OnRefreshListener refreshListener = new OnRefreshListener() {

        @Override
        public void onRefresh() {
            pageNo = 1;
            presenter.userListRequest(type, userId, pageNo);

        }
    };

    @Override
    public void bindEvent() {

    }

    private OnLoadMoreListener loadMoreListener = new OnLoadMoreListener() {

        @Override
        public void onLoadMore() {
            // Stepped before the request, so onFailure can step it back.
            pageNo++;
            presenter.userListRequest(type, userId, pageNo);
        }
    };

    @Override
    public void onFailure(String errorMsg) {
        // Must run before pageNo is stepped back: a failed page 2 stops the load-more indicator,
        // whereas the decremented value 1 would stop the refresh indicator instead.
        refreshComplete();
        // Page 1 is never reduced, so a failed reload retries page 1.
        if(pageNo > 1) {
            pageNo--;
        }
        showToast(errorMsg);
    }

    @Override
    public void onUserListSuccess(UserListEntity userListEntity) {

      this.userListEntity=userListEntity;

        if(this.userListEntity!=null)
        {
            // The signed-in user comes first, then only this response's rows; after page 2 loads,
            // for example, the page 1 users are no longer in the list.
            userList = new ArrayList<>();
            userList.add(new UserModel(XYBApplication.getInstance().getUserId_2()+"", XYBApplication.getInstance().getUserName(), XYBApplication.getInstance().getAvatar()));
            for (int i=0;i<this.userListEntity.getRows().size();i++)
            {
                userList.add(new UserModel(this.userListEntity.getRows().get(i).getUserId()+"", this.userListEntity.getRows().get(i).getUserName(),this.userListEntity.getRows().get(i).getAvatar()));
            }
        }
        refreshComplete();
        setAdapter(userListEntity.getRows());
        // Compares the rows shown with the count in the response: 40 shown of 45 keeps load-more
        // on, while 45 of 45 turns it off.
        if(adapter.getCount() >= userListEntity.getCount()) {
            loadLayout.setLoadMoreEnabled(false);
        } else {
            loadLayout.setLoadMoreEnabled(true);
        }
    }

    @Override
    public void onAttentionSuccess(int position, long userId) {
        if(userId > 0) {
            showToast("关注成功");
        } else {
            showToast("取消关注成功");
        }
        adapter.getData().get(position).setIsFav(userId);
        adapter.notifyDataSetChanged();
    }

    private void refreshComplete() {
        // pageNo tells which gesture to finish: 1 is a pull-down refresh and above 1 is a
        // load-more.
        if(pageNo == 1) {
            loadLayout.setRefreshing(false);
        } else {
            loadLayout.setLoadingMore(false);
        }
    }

    private void setAdapter(List<UserEntity> userList) {
        if(adapter == null) {
            adapter = new MyFridesAdapter(this);
            listView.setAdapter(adapter);
        }
        // Page 1 replaces the rows; later pages are appended after them.
        if(pageNo == 1) {
            adapter.setDataList(userList);
        } else {
            adapter.appendList(userList);
        }
    }

    @Override
    public void onClick(View v) {

    }

    private AdapterView.OnItemClickListener onItemClickListener=new AdapterView.OnItemClickListener(){

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The adapter holds every loaded page; userListEntity only the last one.
            UserEntity entity = adapter.getItem(position);
            // Starts the chat only when RongIM has an instance; the target id is the user id as a
            // string, the same form getUserInfo compares.
            if (RongIM.getInstance() != null)
                RongIM.getInstance().startPrivateChat(MyFridesActivity.this, entity.getUserId() + "", entity.getUserName());
        }
    };

    /**
     * Searches by exact id string and turns the avatar string into the portrait Uri; an id not
     * found among the signed-in user and the latest page's users gives null.
     */
    @Override
    public UserInfo getUserInfo(String s)
    {
        // 列表尚未加载时没有可提供的用户信息
        if (userList == null) {
            return null;
        }
        for (UserModel um : userList) {
            if (um.getId().equals(s)) {
                return new UserInfo(um.getId(), um.getName(), Uri.parse(um.getUrl()));
            }
        }

        return null;
    }


    private AttentionItemAdapter.OnAttentionClickListener attentionClickListener = new AttentionItemAdapter.OnAttentionClickListener() {

        @Override
        public void onClick(int position) {
            // Acts only when AppUtils.toNotLogin returns true. An isFav of 0 means not followed
            // and starts a follow of that user; any other value is passed as it is to cancel the
            // follow.
            if(AppUtils.toNotLogin(MyFridesActivity.this)) {
                UserEntity userEntity = adapter.getItem(position);
                if(userEntity.getIsFav() == 0) {
                    presenter.addAttentionRequest(position, userEntity.getUserId());
                } else {
                    presenter.cancelAttentionRequest(position, userEntity.getIsFav());
                }
            }
        }
    };
}
