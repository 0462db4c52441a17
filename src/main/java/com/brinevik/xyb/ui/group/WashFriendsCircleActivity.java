/*
 * Shows a paged feed of circle posts and lets the user comment, reply, like, follow, open profiles
 * and batch-delete posts. Pull-to-refresh and load-more change pagNo and ask the presenter for a
 * page. Adapter callbacks pass row positions to the presenter, and the matching success callbacks
 * edit entries of the shared mList in place before notifying the adapter. The title bar's right
 * text also works as a mode switch between composing, editing and deleting. EventBus is registered
 * in onCreate and unregistered in onDestroy, and it delivers push-count and post-published events
 * on the main thread.
 */
package com.brinevik.xyb.ui.group;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinevik.xyb.R;
import com.brinevik.xyb.entity.RefreshEntity;
import com.brinevik.xyb.entity.WashFriendsCircleListEntity;
import com.brinevik.xyb.ui.common.BaseActivity;
import com.brinevik.xyb.ui.common.XYBApplication;
import com.brinevik.xyb.ui.find.bean.AddOkEntity;
import com.brinevik.xyb.ui.find.bean.CommentItemEntity;
import com.brinevik.xyb.ui.find.bean.LikeItemEntity;
import com.brinevik.xyb.ui.find.bean.OkEntity;
import com.brinevik.xyb.ui.find.bean.WashFriendsCircleEntity;
import com.brinevik.xyb.ui.group.adapter.FriendsCircleAdapter;
import com.brinevik.xyb.ui.group.contract.WashFriendsCircleContract;
import com.brinevik.xyb.ui.group.presenter.WashFriendsCirclePresenter;
import com.brinevik.xyb.ui.mall.bean.HttpDialogBean;
import com.brinevik.xyb.ui.me.UserCenterActivity;
import com.brinevik.xyb.util.AppUtils;
import com.brinevik.xyb.util.ImageUtil;
import com.brinevik.xyb.util.SharedPreferenceUtils;
import com.brinevik.xyb.view.ActionSheet;
import com.brinevik.xyb.view.swipetoloadlayout.OnLoadMoreListener;
import com.brinevik.xyb.view.swipetoloadlayout.OnRefreshListener;
import com.brinevik.xyb.view.swipetoloadlayout.SwipeToLoadLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Presenter results come back through the contract callbacks below, and each one finds its row by
 * the position captured when the request was made.
 */
public class WashFriendsCircleActivity extends BaseActivity<WashFriendsCirclePresenter> implements WashFriendsCircleContract.View{

    private static final String TAG = "WashFriendsCircleActivi";

    private RecyclerView mRecyclerView;
    private FriendsCircleAdapter mAdapter;
    /**
     * The adapter is built on this same instance in initView, so rows change by mutating this list
     * and then notifying; it must not be reassigned.
     */
    private List<WashFriendsCircleEntity> mList;
    private SwipeToLoadLayout swipeRefreshLayout;

    /**
     * Page currently loaded, starting at 1. Refresh resets it, load-more increments it before the
     * request, and a failed load-more decrements it again. requestOver also reads it to choose
     * which spinner to stop.
     */
    private int pagNo = 1;

    /**
     * Reply target kept between opening CommentActivity and its result; an empty name or id -1
     * means a plain comment on the post.
     */
    private String clickName = "";
    private long clickId = -1;

    /**
     * Read from the "type" extra; only -1 enables the unread banner and the edit button.
     */
    private int type = -1;

    /**
     * Stays -1 when no "user_id" extra is given, and is passed to getDataList unchanged either
     * way.
     */
    private long UserId = -1; //入参 是否是自己
    /**
     * Comma-terminated ids of selected posts, e.g. "12,34,", sent as one string to deleteCilcle.
     */
    private String deleteCircle = "";  //记录要删除的动态id
    /**
     * Sent as the comment_content and comment_pics extras each time the comment screen opens.
     */
    private String commentContentCache = "";
    private String commentPicsCache = "";

    private boolean isDelete = false;
    /**
     * Marks a pending load-more request so onFailure knows whether to roll back pagNo.
     */
    private boolean isLoadMore = false;

    /**
     * Back-to-top bar, shown by EndlessRecyclerOnScrollListener once the list is scrolled far
     * enough.
     */
    private LinearLayout lay_setTop;
    private ImageView img_setTop;

    private TextView txt_NewMsg;
    private ImageView img_avatar;
    /**
     * Unread-message banner; onPushNewEvent and getNewDataNum fill it and toggle it.
     */
    private LinearLayout lay_msg;

    private OnLoadMoreListener onLoadMoreListener = new OnLoadMoreListener() {
        @Override
        public void onLoadMore() {
            // Incremented before the request. Example: page 2 is shown, the user pulls up, pagNo
            // becomes 3, the request fails, and onFailure sets it back to 2.
            pagNo++;
            isLoadMore = true;
            presenter.getDataList(UserId,pagNo);
        }
    };

    private OnRefreshListener onRefreshListener = new OnRefreshListener() {
        @Override
        public void onRefresh() {
            // Resetting to 1 makes getListSuccess replace the list instead of appending to it.
            pagNo = 1;
            isLoadMore = false;
            presenter.getDataList(UserId,pagNo);
        }
    };

    /**
     * Every action here first passes through AppUtils.toNotLogin and goes on only when it returns
     * true.
     */
    private FriendsCircleAdapter.onItemClick onItemClick = new FriendsCircleAdapter.onItemClick() {
        @Override
        public void commentClick(final int position) {
            //圈子评论
            if (AppUtils.toNotLogin(WashFriendsCircleActivity.this)) {
                // Clears any old reply target so a plain comment's result is not tagged as a
                // reply.
                clickName = "";
                clickId = -1;
                // Request code 100 is matched in onActivityResult, and the position extra comes
                // back there to find the row.
                startActivityForResult(new Intent(WashFriendsCircleActivity.this,CommentActivity.class)
                        .putExtra("post_id",mList.get(position).getId())
                        .putExtra("comment_content",commentContentCache)
                        .putExtra("comment_pics",commentPicsCache)
                        .putExtra("position",position)
                        .putExtra("position",position)
                        .putExtra("choose_type",-2L),100);
                overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_bottom);
            }
        }

        @Override
        public void commentNameClick(final int position, long id, String name, final int commentPosition) {
            //评论人的姓名点击
            if (AppUtils.toNotLogin(WashFriendsCircleActivity.this)) {
                WashFriendsCircleEntity entity = mList.get(position);
                // Comments written by the current user open the delete sheet; anyone else's name
                // starts a reply to that person.
                if (id == XYBApplication.getInstance().getUserId_2()) {
                    //删除自己的评论
                    CommentItemEntity entity1 = entity.getCommentRows().get(commentPosition);
                    showActionSheet(entity1.getId(),position,commentPosition);
                } else {
                    //评论别人
                    clickName = name;
                    // Kept so onActivityResult can fill the reply fields of the locally built
                    // comment.
                    clickId = id;
                    startActivityForResult(new Intent(WashFriendsCircleActivity.this,CommentActivity.class)
                            .putExtra("post_id",entity.getId())
                            .putExtra("comment_content",commentContentCache)
                            .putExtra("comment_pics",commentPicsCache)
                            .putExtra("position",position)
                            .putExtra("type",id)
                            .putExtra("name_url",name)
                            .putExtra("choose_type",-2L),100);
                    overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_bottom);
                }
            }
        }

        @Override
        public void mDeleteComment(CommentItemEntity bean, int position1, int position2) {
            if (AppUtils.toNotLogin(WashFriendsCircleActivity.this)) {
                // Only the user's own comments can be deleted; taps on other comments do nothing
                // here.
                if (bean.getUserId() == XYBApplication.getInstance().getUserId_2()) {
                    showActionSheet(bean.getId(),position1,position2);
                }
            }
        }

        @Override
        public void onItemClick(int position) {
        }

        @Override
        public void onBottomClick(LikeItemEntity bean, int position) {
            Log.e(TAG, "onBottomClick: "+position );
        }

        @Override
        public void avatarClick(int position) {
            //点击头像 进入个人中心
            if (AppUtils.toNotLogin(WashFriendsCircleActivity.this)) {
                startActivity(new Intent(WashFriendsCircleActivity.this,UserCenterActivity.class).putExtra("user_id", mList.get(position).getUserId()));
            }
        }

        @Override
        public void praiseClick(int position) {
            if (AppUtils.toNotLogin(WashFriendsCircleActivity.this)) {
                WashFriendsCircleEntity entity = mList.get(position);
                // An isLike of 0 means not liked. Otherwise it holds the id that praiseSuccess
                // stored, and that id is sent back with mode 1 so noPraiseSuccess can remove the
                // like row with the same id.
                if (entity.getIsLike() == 0) {
                    presenter.sendPraise(0,entity.getId(),position);
                } else {
                    presenter.sendPraise(1,entity.getIsLike(),position);
                }
            }
        }

        @Override
        public void focusClick(int position) {
            //关注
            if (AppUtils.toNotLogin(WashFriendsCircleActivity.this)) {
                WashFriendsCircleEntity entity = mList.get(position);
                // An isFollow of 0 means not followed; any other value is the id stored by
                // focusSuccess, and it goes to sendUnFocus.
                if (entity.getIsFollow() == 0) {
                    presenter.sendFocus(entity.getUserId(),position);
                } else {
                    presenter.sendUnFocus(entity.getIsFollow(),position);
                }
            }
        }

        @Override
        public void ImageViewClick(int position) {
            if (AppUtils.toNotLogin(WashFriendsCircleActivity.this)) {
                WashFriendsCircleEntity entity = mList.get(position);
                // Toggles selection in edit mode. Example: with "12,34," unselecting 12 gives
                // ",12,34," then replacing ",12," with "," gives ",34,", and substring(1) leaves
                // "34,". The leading comma lets the first id match and stops 2 from matching
                // inside 12.
                if (entity.isCheck()) {
                    entity.setCheck(false);
                    deleteCircle = ("," + deleteCircle).replace("," + entity.getId() + ",", ",").substring(1);
                } else {
                    entity.setCheck(true);
                    deleteCircle = deleteCircle + entity.getId()+",";
                }
                // Only this row is redrawn, so the check mark updates without rebinding the whole
                // list.
                mAdapter.notifyItemChanged(position);
            }
        }
    };

    @Override
    public void bindEvent() {
        // The right title text works as a three-way button: "删除" asks to delete the selected
        // posts, "编辑" enters selection mode, and any other text (the icon-only state) opens the
        // post composer with request code 101.
        titleBar.setRightTextOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AppUtils.toNotLogin(WashFriendsCircleActivity.this)) {
                    if (titleBar.getRightText().getText().equals("删除")) {
                        // With nothing selected a toast is shown in place of the dialog.
                        if (!TextUtils.isEmpty(deleteCircle)) {
                            //删除
                            showAlertDialog_delete();
                        } else {
                            showToast("请选中要删除的动态");
                        }
                    } else if (titleBar.getRightText().getText().equals("编辑")) {
                        titleBar.getRightText().setText("删除");
                        mAdapter.setShowImage(true);
                        mAdapter.notifyDataSetChanged();
                    } else {
                        startActivityForResult(new Intent(WashFriendsCircleActivity.this, SendCilclePostingActivity.class),101);
                    }
                }
            }
        });
        // Relies on initView having already created mAdapter and swipeRefreshLayout.
        mAdapter.setOnItemClick(onItemClick);
        swipeRefreshLayout.setOnLoadMoreListener(onLoadMoreListener);
        swipeRefreshLayout.setOnRefreshListener(onRefreshListener);
    }

    @Override
    public void focusSuccess(long id, int position) {
        showToast("关注成功");
        WashFriendsCircleEntity entity = mList.get(position);
        entity.setIsFollow(id);
        mAdapter.notifyItemChanged(position);
    }

    @Override
    public void getDataSuccess(WashFriendsCircleEntity detail) {}

    @Override
    public void getListSuccess(WashFriendsCircleListEntity detailList) {
        // Page 1 replaces the list and clears the selection string, since previously selected
        // posts may be gone; later pages are appended.
        if (pagNo == 1) {
            deleteCircle = "";
            mList.clear();
            mList.addAll(detailList.getRows());
        } else {
            mList.addAll(detailList.getRows());
        }
        // Runs while pagNo still names the page just loaded, so the right spinner stops.
        // isLoadMore is then cleared so a later failure does not roll the page back.
        requestOver();
        isLoadMore = false;
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void initView() {
        // Created before the adapter so both share the same list.
        mList = new ArrayList<>();
        swipeRefreshLayout = (SwipeToLoadLayout) findViewById(R.id.swipeToLoadLayout);

        lay_setTop = (LinearLayout) findViewById(R.id.lay_setTop);
        img_setTop = (ImageView) findViewById(R.id.img_setTop);

        txt_NewMsg = (TextView) findViewById(R.id.txt_Msg);
        img_avatar = (ImageView) findViewById(R.id.img_avatar);
        lay_msg = (LinearLayout) findViewById(R.id.lay_msg);
        lay_msg.setOnClickListener(this);
        img_setTop.setOnClickListener(this);
        mRecyclerView = (RecyclerView) findViewById(R.id.swipe_target);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        /** 关闭item变化时的动画 */
        RecyclerView.ItemAnimator itemAnimator = mRecyclerView.getItemAnimator();
        if (itemAnimator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }
        mAdapter = new FriendsCircleAdapter(this,mList,false);
        //画线
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this,DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(ContextCompat.getDrawable(this,R.drawable.horizontal_lin_3));
        mRecyclerView.addItemDecoration(itemDecoration);
        mRecyclerView.setAdapter(mAdapter);
        // Starts in the refreshing state; initView makes no direct list request.
        swipeRefreshLayout.setRefreshing(true);

        mRecyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener());

    }

    @Override
    public void noPraiseSuccess(AddOkEntity entity, int position, long id) {
        showToast("取消点赞成功");
        WashFriendsCircleEntity entity1 = mList.get(position);
        List<LikeItemEntity> list = entity1.getLikeRows();
        entity1.setIsLike(0);
        entity1.setLikeNum(entity1.getLikeNum()-1);
        int index = -1;
        for (int i=0; i<list.size(); i++) {
            if (list.get(i).getId() == id) {
                index = i;
            }
        }
        if (index != -1) {
            list.remove(index);
        }
        mAdapter.notifyItemChanged(position);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result leaves the list as it is.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 100:
                    // return circle id
                    int position = data.getIntExtra("position",-1);
                    String circleId = data.getStringExtra("comment_pics");
                    String circleContent = data.getStringExtra("comment_content");
                    // Needs both a row position and a returned id. Long.parseLong throws
                    // NumberFormatException if the id is not numeric.
                    if (position != -1 && !TextUtils.isEmpty(circleId)) {
                        // The new comment is built locally from the current user's profile instead
                        // of reloading, and inserted at index 0 so it appears first.
                        List<CommentItemEntity> list = mList.get(position).getCommentRows();
                        CommentItemEntity entity = new CommentItemEntity();
                        XYBApplication e = XYBApplication.getInstance();
                        entity.setAvatar(e.getAvatar());
                        // The "comment_pics" extra carries the new comment's id back.
                        entity.setId(Long.parseLong(circleId));
                        entity.setAddTimeStr("刚刚");
                        entity.setUserName(e.getUserName());
                        entity.setUserId(e.getUserId_2());
                        entity.setContent(circleContent);
                        // Reply fields are set only when commentNameClick stored a target, which
                        // is then cleared for the next comment.
                        if (!TextUtils.isEmpty(clickName) && clickId != -1) {
                            entity.setReplyUserName(clickName);
                            entity.setReplyUserId(clickId);
                            clickName = "";
                            clickId = -1;
                        }
                        list.add(0,entity);
                        mAdapter.notifyItemChanged(position);
                    }
                    break;
                case 101:
                    // After a post is published, the list goes back into the refreshing state.
                    swipeRefreshLayout.setRefreshing(true);
                    break;
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.lay_msg) {
            // Clearing the stored push data makes getNewDataNum hide the banner on the next
            // resume.
            SharedPreferenceUtils.putString("push_new_wash_data","",this);
            startActivity(new Intent(this,NewWashFriendsActivity.class));
        } else if (view.getId() == R.id.img_setTop) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
            // Offset 0 puts the first item flush with the top.
            linearLayoutManager.scrollToPositionWithOffset(0, 0);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wash_friends_circle);
        WashFriendsCirclePresenter mPresenter = new WashFriendsCirclePresenter(this);
        createPresenter(mPresenter);
        String province = getIntent().getStringExtra("province");
        if (!TextUtils.isEmpty(province)) {
            presenter.getShowDialog(province);
        }
        UserId = getIntent().getLongExtra("user_id",-1);
        type = getIntent().getIntExtra("type",-1);
        EventBus.getDefault().register(this);

        // Header modes: no user_id gives an icon-only compose button; a user_id with type -1 gives
        // "编辑"; a user_id with any other type hides the button.
        if (UserId == -1) {
            //查看自己
            Drawable drawable = getResources().getDrawable(R.drawable.seekhelp_home);
            drawable.setBounds(0, 0,drawable.getMinimumWidth(),drawable.getMinimumHeight());//必须设置图片大小，否则不显示
            titleBar.getRightText().setCompoundDrawables(drawable, null, null, null);
        } else {
            if (type == -1) {
                titleBar.getRightText().setText("编辑");
            } else {
                titleBar.getRightText().setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onDeleteCircleSuccess(String result) {
        deleteCircle = "";
        mAdapter.setShowImage(false);
        mAdapter.notifyDataSetChanged();
        titleBar.getRightText().setText("编辑");
        Iterator iterator = mList.iterator();
        while (iterator.hasNext()) {
            WashFriendsCircleEntity entity = (WashFriendsCircleEntity) iterator.next();
            if (entity.isCheck()) {
                iterator.remove();
            }
        }
        showToast("删除成功");
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDeleteSuccess(int index1, int index2) {
        showToast("评论删除成功");
        List<CommentItemEntity> list = mList.get(index1).getCommentRows();
        list.remove(index2);
        mAdapter.notifyItemChanged(index1);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onFailure(String msgCode) {
        showToast(msgCode);
        requestOver();
        if (isLoadMore) {
            isLoadMore = false;
            pagNo--;
        }
        if (isDelete) isDelete = false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPushNewEvent(Bundle bundle){
        if (type == -1) {
            if (bundle != null) {
                String obs = bundle.getString("cn.jpush.android.MESSAGE");
                try {
                    JSONObject jsonObject = new JSONObject(obs);
                    if (jsonObject.has("circleCount")) {
                        if (XYBApplication.getInstance().getUserId_2() == 999) {
                            lay_msg.setVisibility(View.GONE);
                            return;
                        }
                        lay_msg.setVisibility(View.VISIBLE);
                        String showNum = jsonObject.getString("circleCount");
                        txt_NewMsg.setText(showNum+"条未读消息");
                    }
                    if (jsonObject.has("circleAvatar")) {
                        String url = jsonObject.getString("circleAvatar");
                        if (!TextUtils.isEmpty(url)) {
                            ImageUtil.loadImageAvatar(WashFriendsCircleActivity.this,url,30,30,img_avatar);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        //获取未读的新动态数据
        if (type == -1) {
            getNewDataNum();
        }
    }

    /**
     * Same parsing as onPushNewEvent, but from SharedPreferences; an empty stored value hides the
     * banner.
     */
    private void getNewDataNum() {
        String result = SharedPreferenceUtils.getString("push_new_wash_data",this);
        if (!TextUtils.isEmpty(result)) {
            if (XYBApplication.getInstance().getUserId_2() == 999) {
                lay_msg.setVisibility(View.GONE);
                return;
            }
            lay_msg.setVisibility(View.VISIBLE);
            try {
                JSONObject jsonObject = new JSONObject(result);
                if (jsonObject.has("circleCount")) {
                    String showNum = jsonObject.getString("circleCount");
                    txt_NewMsg.setText(showNum+"条未读消息");
                }
                if (jsonObject.has("circleAvatar")) {
                    String url = jsonObject.getString("circleAvatar");
                    if (!TextUtils.isEmpty(url)) {
                        ImageUtil.loadImageAvatar(this,url,30,30,img_avatar);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            lay_msg.setVisibility(View.GONE);
        }
    }

    @Override
    public void praiseSuccess(OkEntity result, int position) {
        showToast("点赞成功");
        WashFriendsCircleEntity entity = mList.get(position);
        List<LikeItemEntity> list = entity.getLikeRows();
        LikeItemEntity entity1 = new LikeItemEntity();

        XYBApplication e = XYBApplication.getInstance();
        entity.setLikeNum(entity.getLikeNum()+1);
        if (entity.getIsLike() == 0) {
            entity.setIsLike(result.isResult());
            entity1.setId(result.isResult());
            entity1.setUserId(e.getUserId_2());
            entity1.setAvatar(e.getAvatar());
            list.add(entity1);
        }
        mAdapter.notifyItemChanged(position);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setRefresh(RefreshEntity entity) {
        if ("帖子发布成功".equals(entity.getContent())) {
            mDialog.showStatusDialog("发布成功", -1, true);
        }
    }

    @Override
    public void showH5Dialog(HttpDialogBean activityContent) {
        mDialog.showH5Dialog(activityContent);
    }

    @Override
    public void unFocusSuccess(int position) {
        showToast("取消关注成功");
        WashFriendsCircleEntity entity = mList.get(position);
        entity.setIsFollow(0);
        mAdapter.notifyItemChanged(position);
    }

    private void showAlertDialog_delete() {
        // The dialog is shown before its window content is set, so the buttons can only be looked
        // up after show().
        AlertDialog dialog = new android.support.v7.app.AlertDialog.Builder(this).create();
        LayoutInflater inflater = LayoutInflater.from(this);
        View view_inspection = inflater.inflate(R.layout.dialog_double_btn, null);
        dialog.setView(view_inspection);

        dialog.show();
        dialog.getWindow().setContentView(R.layout.dialog_double_btn);
        TextView message = (TextView) dialog.findViewById(R.id.message);
        TextView cancel = (TextView) dialog.findViewById(R.id.cancel);
        TextView confirm = (TextView) dialog.findViewById(R.id.confirm);

        message.setText("确定要删除该条动态吗？");
        cancel.setText("取消");
        confirm.setText("确定");

        // Cancel leaves edit mode and hides the check boxes, but the entities' check flags and
        // deleteCircle keep their values.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                titleBar.getRightText().setText("编辑");
                mAdapter.setShowImage(false);
                mAdapter.notifyDataSetChanged();
                dialog.dismiss();
            }
        });

        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The whole comma-terminated selection string is sent in one request, and
                // onDeleteCircleSuccess removes the checked rows afterwards.
                presenter.deleteCilcle(deleteCircle);
                isDelete = true;
                dialog.dismiss();
            }
        });
    }

    /**
     * With pagNo at 1 the refresh spinner stops; on any later page the load-more spinner stops.
     */
    private void requestOver() {
        if (swipeRefreshLayout != null) {
            if (pagNo == 1) {
                swipeRefreshLayout.setRefreshing(false);
            } else {
                swipeRefreshLayout.setLoadingMore(false);
            }
        }
    }

    private void showActionSheet(final long id, final int mPosition1, final int mPosition2) {
        ActionSheet.ActionSheetListener listener = new ActionSheet.ActionSheetListener() {
            @Override
            public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
            }

            @Override
            public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                // Index 0 is the only extra button, "删除该条评论"; the comment id and both positions
                // are captured when the sheet is created.
                if (index == 0) {
                    presenter.deleteConment(id, mPosition1,mPosition2);
                }
            }
        };
        ActionSheet.createBuilder(this, getSupportFragmentManager())
                .setCancelButtonTitle("取消")
                .setOtherButtonTitles("删除该条评论")
                .setCancelableOnTouchOutside(true)
                .setListener(listener).show();
    }

    /**
     * When scrolling stops, shows the back-to-top bar if the last fully visible position is 10 or
     * more (the eleventh item), and hides it otherwise, including when the manager reports -1 for
     * no fully visible item.
     */
    public class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener {

        //标志是否向左滑动
        private boolean isSlidingToLeft = false;

        //滚动状态变化
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);

            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                int lastItemPosition1 = linearLayoutManager.findLastCompletelyVisibleItemPosition();

                int itemCount = linearLayoutManager.getItemCount();

                if (lastItemPosition1 >= 10) {
                    lay_setTop.setVisibility(View.VISIBLE);
                } else {
                    lay_setTop.setVisibility(View.GONE);
                }
            }

        }

        //正在滚动
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            isSlidingToLeft = dx > 0;

        }
    }
}
