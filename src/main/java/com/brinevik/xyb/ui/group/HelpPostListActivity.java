/*
 * Shows a paged list of help posts in a pull-to-refresh list, with tabs for all posts or only the
 * user's own, a post button that slides in and out with scrolling, and markers for new replies.
 * Refresh and load-more listeners move pageNo and ask the presenter for that page. The presenter's
 * callbacks (getListSuccess, onFailure, onAdvuccess, onNewMessageSuccess) fill the shared mLists
 * and adapter state. EventBus events and push bundles, received on the main thread while
 * registered between onCreate and onDestroy, trigger reloads or move replied-to posts to the top.
 */
package com.brinevik.xyb.ui.group;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinevik.xyb.R;
import com.brinevik.xyb.entity.HomeAvdBean;
import com.brinevik.xyb.entity.IsGoneEntity;
import com.brinevik.xyb.entity.PostEntity;
import com.brinevik.xyb.entity.PostListEntity;
import com.brinevik.xyb.entity.RefreshEntity;
import com.brinevik.xyb.entity.ResultBooleanEntity;
import com.brinevik.xyb.ui.common.BaseActivity;
import com.brinevik.xyb.ui.common.MainActivity;
import com.brinevik.xyb.ui.common.XYBApplication;
import com.brinevik.xyb.ui.find.bean.ReceiverEntity;
import com.brinevik.xyb.ui.group.adapter.HelpPostListAdapter;
import com.brinevik.xyb.ui.group.contract.HelpPostListContract;
import com.brinevik.xyb.ui.group.presenter.HelpPostListPresenter;
import com.brinevik.xyb.ui.me.NewMessageListAcitivity;
import com.brinevik.xyb.util.AppUtils;
import com.brinevik.xyb.util.GsonUtils;
import com.brinevik.xyb.view.swipetoloadlayout.OnLoadMoreListener;
import com.brinevik.xyb.view.swipetoloadlayout.OnRefreshListener;
import com.brinevik.xyb.view.swipetoloadlayout.SwipeToLoadLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * description：可以帮吧列表
 */
public class HelpPostListActivity extends
        BaseActivity<HelpPostListPresenter> implements HelpPostListContract.View{

    private RecyclerView mRecycle;//recycleview
    private HelpPostListAdapter mAdapter;//adapter
    /**
     * Shared with the adapter, which is built on this same list, so clearing or adding here
     * changes what the adapter shows after notifyDataSetChanged.
     */
    private List<PostEntity> mLists;//post列表的数据源

    private ImageView img_post;//发帖按钮
    private TextView txt_all_post;//全部帖子
    private RelativeLayout re_my_post;//我的帖子
    private TextView txt_my_post;//我的帖子
    private LinearLayout left_layout;//左边退出的布局
    private  TextView mall_edittext_cart;//赚取铃铛
    private TextView txt_new;//新消息的小红点
    private ImageView has_message;//是否有新消息的气泡
    private LinearLayout newMessag;//新消息
    private AnimationDrawable drawable;
    private HomeAvdBean advEntity;//广告实体

    /**
     * One-based page number; page 1 means a fresh load that replaces the list, higher pages
     * append.
     */
    private int pageNo = 1;//页序号
    /**
     * -1 asks for all posts; MyPost replaces it with the logged-in user's id.
     */
    private long userId = -1;//用户编号

    private TranslateAnimation mShowAction;//显示
    private TranslateAnimation mHiddenAction;//下落隐藏
    private SwipeToLoadLayout loadLayout;//刷新页面
    private boolean isShow = false;//是否选中
    private boolean hasNewMessage = false;

    @Override
    protected void onCreate(Bundle onSavedInstanceState) {
        super.onCreate(onSavedInstanceState);
        setContentView(R.layout.help_post_layout);
        createPresenter(new HelpPostListPresenter(this));
        EventBus.getDefault().register(this);
        // loadLayout, mRecycle and the other views are assigned only in initView, so they must
        // already be bound when these lines run.
        loadLayout.setOnRefreshListener(onRefreshListener);
        loadLayout.setOnLoadMoreListener(onLoadMoreListener);
        mLists = new ArrayList<PostEntity>();
        // Starts with the refresh indicator on.
        loadLayout.setRefreshing(true);
        mAdapter = new HelpPostListAdapter(this, mLists);
        int photoWidth = AppUtils.getPhotoWidth(this, getScreenWidth());
        mAdapter.setImageWidth(photoWidth);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        mRecycle.setLayoutManager(manager);
        mRecycle.setAdapter(mAdapter);
        // Slides the post button up from two of its own heights below into place over one second.
        mShowAction = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, +2.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        mShowAction.setDuration(1000);
        // The reverse motion: from its place down by two of its own heights, also one second.
        mHiddenAction = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, +2.0f);
        mHiddenAction.setDuration(1000);
        mRecycle.addOnScrollListener(onScrollListener);
        /**
         * 条目监听事件
         */
        mAdapter.setOnItemClickListener(new HelpPostListAdapter.OnItemClickListener() {
            @Override
            public void itemClick(int position) {
                // Opens the post's detail screen, then clears the post's new-reply mark, lowers
                // the adapter's count of marked posts and hides the red dot once that count
                // reaches zero.
                Intent intent = new Intent(HelpPostListActivity.this, PostDetailActivity.class);
                intent.putExtra("post_id", mLists.get(position).getId());
                intent.putExtra("isShow",1);
                startActivity(intent);
                if (mLists.get(position).getIsNow()) {
                    mLists.get(position).setIsNow(false);
                    mAdapter.setNowNumber(mAdapter.getNowNumber() - 1);
                    mAdapter.notifyDataSetChanged();
                }
                if (mAdapter.getNowNumber()==0){
                       txt_new.setVisibility(View.GONE);
                }
            }
        });

    }

    @Override
    public void initView() {
        loadLayout = (SwipeToLoadLayout) findViewById(R.id.swipeToLoadLayout);
        mRecycle = (RecyclerView) findViewById(R.id.swipe_target);
        img_post = (ImageView) findViewById(R.id.img_post);
        txt_all_post = (TextView) findViewById(R.id.txt_all_post);
        txt_my_post = (TextView) findViewById(R.id.txt_my_post);
        re_my_post = (RelativeLayout) findViewById(R.id.re_my_post);
        left_layout = (LinearLayout) findViewById(R.id.left_layout);
        mall_edittext_cart = (TextView) findViewById(R.id.mall_edittext_cart);
        txt_new = (TextView) findViewById(R.id.txt_new);
        has_message=(ImageView)findViewById(R.id.lay_has_new_message);
        newMessag=(LinearLayout)findViewById(R.id.lay_has_new_message_lin);
        drawable=(AnimationDrawable)has_message.getDrawable();
    }

    @Override
    public void bindEvent() {
        img_post.setOnClickListener(this);
        txt_all_post.setOnClickListener(this);
        re_my_post.setOnClickListener(this);
        left_layout.setOnClickListener(this);
        mall_edittext_cart.setOnClickListener(this);
        newMessag.setOnClickListener(this);
    }

    private OnLoadMoreListener onLoadMoreListener = new OnLoadMoreListener() {
        @Override
        public void onLoadMore() {
            // Moves to the next page before the request; onFailure steps it back so a failed page
            // is asked for again.
            pageNo++;
            presenter.postListRequest(pageNo,userId);
        }
    };

    private OnRefreshListener onRefreshListener = new OnRefreshListener() {
        @Override
        public void onRefresh() {
            // Refresh from the top also asks for the advert, which refreshData does not.
            pageNo = 1;
            presenter.postListRequest(pageNo,userId);
            presenter.getAdv();
        }

    };

    //recyclerview滑动监听
     RecyclerView.OnScrollListener  onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // The button slides back in only when scrolling has stopped and it is hidden; any
            // other state change slides it out and hides it.
            if (newState == RecyclerView.SCROLL_STATE_IDLE && img_post.getVisibility() == View.GONE) {
                img_post.startAnimation(mShowAction);
                img_post.setVisibility(View.VISIBLE);
            } else {
                img_post.startAnimation(mHiddenAction);
                img_post.setVisibility(View.GONE);
            }

        }
    };

    /**
     * 刷新帖子
     */
    public void refreshData() {
        // Reloads page 1 with the current userId filter and turns the refresh indicator on.
        pageNo = 1;
        presenter.postListRequest(pageNo,userId);
        loadLayout.setRefreshing(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.img_post://发帖
                // Posting and the my-posts tab both run only when AppUtils.toNotLogin returns
                // true.
                if (AppUtils.toNotLogin(this)) {
                    startActivity(new Intent(this, HelpPostingActivity.class).putExtra("type",1));
                }
                break;
            case R.id.txt_all_post:
               AllPost();
                break;
            case R.id.re_my_post:
                if (AppUtils.toNotLogin(this)) {
                   MyPost();
                }
                break;

            case R.id.left_layout:
                finish();
                break;
            case R.id.mall_edittext_cart://赚取铃铛
                startActivity(new Intent(this,MainActivity.class).putExtra("tab_index",1));
                break;
            case R.id.lay_has_new_message_lin://当有新消息的时候
                startActivity(new Intent(this, NewMessageListAcitivity.class));
                // Opening the message list clears the new-message flag, hides the bubble, stops
                // its animation and posts an IsGoneEntity to EventBus subscribers.
                hasNewMessage = false;
                newMessag.setVisibility(View.GONE);
                drawable.stop();
                IsGoneEntity abaasEntity=new IsGoneEntity();
                abaasEntity.setNew_one("关闭铃铛");
                EventBus.getDefault().post(abaasEntity);
                break;
        }
    }

    /**
     * 全部帖子
     */
    private void AllPost() {
        // Highlights the all-posts tab and greys the my-posts tab.
        txt_all_post.setBackgroundColor(getResources().getColor(R.color.blue_nor));
        txt_all_post.setTextColor(getResources().getColor(R.color.white));
        re_my_post.setBackgroundColor(getResources().getColor(R.color.bg));
        txt_my_post.setTextColor(getResources().getColor(R.color.content));
        userId = -1;
        // With an advert loaded, tells the adapter whether that advert has a picture; with none
        // loaded, the adapter's setting is left as it was.
        if (advEntity != null) {
            if (!TextUtils.isEmpty(advEntity.getPic())) {
                mAdapter.setVdImgUrl(true);
            }else{
                mAdapter.setVdImgUrl(false);
            }
        }
        // Tab id 0 for all posts, 1 for my posts; both tabs then reload from page 1.
        mAdapter.setTabId(0);
        refreshData();
    }

    /**
     * 我的帖子
     */
    private void MyPost() {
        txt_all_post.setBackgroundColor(getResources().getColor(R.color.bg));
        txt_all_post.setTextColor(getResources().getColor(R.color.content));
        re_my_post.setBackgroundColor(getResources().getColor(R.color.blue_nor));
        txt_my_post.setTextColor(getResources().getColor(R.color.white));
        // Filters the list to the logged-in user's id and turns the advert picture off.
        userId = XYBApplication.getInstance().getUserId_2();
        mAdapter.setVdImgUrl(false);
        mAdapter.setTabId(1);
        refreshData();
    }

    @Override
    public void onFailure(String msg) {
        refreshComplete();
        // Undoes the increment made by load-more; page 1 is never lowered below 1. Example: a
        // failed page 3 sets pageNo back to 2, so the next load-more asks for 3 again.
        if (pageNo > 1) {
            pageNo--;
        }
        showToast(msg);
    }

    @Override
    public void getListSuccess(PostListEntity postListEntity) {
        if (postListEntity == null)
            return;
        // Page 1 replaces the list; later pages are appended by setAdapter.
        if(pageNo == 1){//加载第一页时清空列表，防止重复
            mLists.clear();
        }

        setAdapter(postListEntity.getRows(),postListEntity.getNewRows(),postListEntity.getCount());
        // Once the local list holds as many entries as the server's total count, load-more is
        // turned off.
        if(mLists.size() == postListEntity.getCount()){
            loadLayout.setLoadingMore(false);
        }
        // A total of zero makes the adapter show its empty state.
        if (postListEntity.getCount() == 0){
            mAdapter.setShowNull(true);
        }else{
            mAdapter.setShowNull(false);
        }
        mAdapter.notifyDataSetChanged();
        refreshComplete();
    }

    /**
     * 下拉/上拉刷新
     */
    private void refreshComplete() {
        // Stops whichever indicator matches the request that finished: the refresh spinner for
        // page 1, the load-more footer otherwise.
        if (pageNo == 1){
            loadLayout.setRefreshing(false);
        }else {
            loadLayout.setLoadingMore(false);
        }
    }

    @Override
    public void onNewMessageSuccess(ResultBooleanEntity booleanEntity) {
        if (booleanEntity == null) {
            return;
        }
        // The red dot follows the server's boolean result.
        if (booleanEntity.isResult()) {
            txt_new.setVisibility(View.VISIBLE);
        } else {
            txt_new.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAdvuccess(HomeAvdBean entity) {
        if(entity == null)
            return;
        // Kept so AllPost can later tell the adapter whether the advert has a picture.
        advEntity = entity;
        mAdapter.setAdvEntity(advEntity);
    }

    //设置adapter
    private void setAdapter(List<PostEntity>mList,List<PostEntity> newList,int all){
        // Records the server total, then, when the adapter's getmCurrent() is 1, puts the
        // new-reply posts in front of the page.
        mAdapter.setAllNumber(all);
        if (mAdapter!=null &&mAdapter.getmCurrent()==1 && newList!=null){
            // Inserts from the end at index 0 so the posts keep their order: for [A, B], B goes
            // first, then A ends up before it, giving [A, B, ...]. Each is marked as new and the
            // marked count becomes the list's size.
            for (int i=newList.size()-1;i>=0;i--){
                PostEntity entity=newList.get(i);
                entity.setIsNow(true);
                mList.add(0,entity);
            }
            mAdapter.setNowNumber(newList.size());
        }
        if (pageNo == 1){
            mLists.addAll(mList);
        }else {
            mLists.addAll(mList);
        }
    }
    /**
     * EventBus接收数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setRefresh(RefreshEntity abaasRefrashBean) {
        // Acts only on refresh events of type 1: the post-published message shows the success
        // dialog, any other content reloads the list.
        if (abaasRefrashBean.isRefresh()) {//刷新帖子
            if (abaasRefrashBean.getIsType() == 1) {
                if ("帖子发布成功".equals(abaasRefrashBean.getContent())) {
                    mDialog.showDialogPostSuccess(false);
                }else{
                    refreshData();
                }
            }
        }
    }

    /**
     * EventBus接收推送数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setPushEvent(Bundle bundle) {
        if(bundle==null){
            return;
        }
        // A help_post push reloads the list; other pushes act only when has_new_message is 1.
        if ("help_post".equals(bundle.getString("type"))) {
            refreshData();
        } else if (bundle.getInt("has_new_message") == 1) {//有新消息
            setChange (bundle);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate so the bus stops delivering to a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 接收推送数据
     */
    private void setChange(Bundle bundle){
        // The push payload is JSON under the push library's message key, parsed into a
        // ReceiverEntity; an empty flag ends here.
        ReceiverEntity receiverEntity=GsonUtils.gosnUtils().getGson().fromJson(bundle.getString("cn.jpush.android.MESSAGE"), ReceiverEntity.class);
        if (TextUtils.isEmpty(receiverEntity.getFlag())){
            return;
        }
        // A first reply shows the red dot and moves each matching post that is not yet marked to
        // the top, marking it and adding one to the marked count; a post id of 0 matches nothing.
        if (receiverEntity.getFlag().equals("firstReply")){
            txt_new.setVisibility(View.VISIBLE);
            if (mAdapter!=null) {
                List<PostEntity> mLists = this.mLists;
                for (int i = 0; i < mLists.size(); i++) {
                    if (receiverEntity.getPostId() != 0 && mLists.get(i).getId() == receiverEntity.getPostId()) {
                        PostEntity entity = mLists.get(i);
                        if (!entity.getIsNow()) {
                            mAdapter.setNowNumber(mAdapter.getNowNumber() + 1);
                            // Removing at i and inserting at 0 shifts the items before i down by
                            // one, so the next index checked is still the next unvisited post.
                            mLists.remove(i);
                            entity.setIsNow(true);
                            mLists.add(0, entity);
                        }
                    }
                }
                mAdapter.notifyDataSetChanged();
            }
        }else if (receiverEntity.getFlag().equals("secondReply")){
            hasNewMessage = true;
            newMessag.setVisibility(View.VISIBLE);
            has_message.setVisibility(View.VISIBLE);
            drawable.start();
        }

    }

}
