/*
 * Shows one post with its paged comment list and lets a signed-in user comment, reply, like,
 * follow, collect, reward, share and report. onCreate reads the post id from the intent, asks the
 * presenter for the post detail and starts a refresh, whose listener loads page 1 of comments; the
 * presenter answers through the View callbacks such as onDetailSuccess and onCommentListSuccess.
 * Click listeners store the target of the pending action in shared fields (commentId, authId,
 * commentPosition, replyPosition, replyEntity, pageNo) before sending a request, and the matching
 * success callback reads those same fields to patch the adapter, so they must not change between
 * request and reply. Most actions first pass AppUtils.toNotLogin and go ahead only when it returns
 * true.
 */
package com.brinevik.xyb.ui.group;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.brinevik.xyb.R;
import com.brinevik.xyb.entity.BooleanResultEntity;
import com.brinevik.xyb.entity.PostCommentEntity;
import com.brinevik.xyb.entity.PostCommentListEntity;
import com.brinevik.xyb.entity.PostCommentReplyEntity;
import com.brinevik.xyb.entity.PostDetailEntity;
import com.brinevik.xyb.entity.PostDetailResultEntity;
import com.brinevik.xyb.entity.ResultEntity;
import com.brinevik.xyb.entity.RewardEntity;
import com.brinevik.xyb.entity.RewardListEntity;
import com.brinevik.xyb.entity.ShareEntity;
import com.brinevik.xyb.entity.VideoGoodsListEntity;
import com.brinevik.xyb.ui.common.BaseActivity;
import com.brinevik.xyb.ui.common.MyOnScrollListener;
import com.brinevik.xyb.ui.common.XYBApplication;
import com.brinevik.xyb.ui.group.adapter.CommentItemAdapter;
import com.brinevik.xyb.ui.group.contract.PostDetailContract;
import com.brinevik.xyb.ui.group.presenter.PostDetailPresenter;
import com.brinevik.xyb.ui.me.FullScrreenActivity;
import com.brinevik.xyb.ui.me.IngotsActivity;
import com.brinevik.xyb.util.AppUtils;
import com.brinevik.xyb.util.ImageUtil;
import com.brinevik.xyb.util.SNSShareUtil;
import com.brinevik.xyb.util.SharedPreferenceUtils;
import com.brinevik.xyb.view.ActionSheet;
import com.brinevik.xyb.view.PostDetailHeaderLayout;
import com.brinevik.xyb.view.RewardLayout;
import com.brinevik.xyb.view.ShareActionSheet;
import com.brinevik.xyb.view.UserHeaderLayout;
import com.brinevik.xyb.view.swipetoloadlayout.OnLoadMoreListener;
import com.brinevik.xyb.view.swipetoloadlayout.OnRefreshListener;
import com.brinevik.xyb.view.swipetoloadlayout.SwipeToLoadLayout;
import com.brinevik.xyb.widget.DragFloatActionButton;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 帖子详情、回复页
 */
public class PostDetailActivity extends BaseActivity<PostDetailPresenter> implements PostDetailContract.View {
    private TextView attentionPostText, collectPostText;
    private SwipeToLoadLayout swipeToLoadLayout;
    private ScrollView scrollView;
    private ListView listView;
    private DragFloatActionButton refresh_img;
    private UserHeaderLayout userHeaderLayout;
    private PostDetailHeaderLayout headerLayout;
    private EditText contentEdit;
    private View outView;
    private RewardLayout rewardLayout;
    /**
     * Set from the reward list reply and passed to IngotsActivity as the "data" extra when the
     * recharge dialog is used.
     */
    private int coins;//我的金币

    private CommentItemAdapter adapter;
    private PostDetailEntity detailEntity;

    /**
     * One-based comment page. Page 1 replaces the list and stops the refresh spinner; higher pages
     * append and stop load-more. It is raised before a load-more request and lowered again if that
     * request fails.
     */
    private int pageNo = 1;
    /**
     * Stays -1 until onCreate reads the "post_id" extra; sent with comment, reward, invite and
     * complaint requests.
     */
    private long postId = -1;
    /**
     * Target comment of the next reply, reward or complaint. The value -1 marks a reward on the
     * post itself, which onRewardSuccess uses to leave the comment counts alone.
     */
    private long commentId = -1;
    /**
     * Receiver of the next reward: the post author from the header, or a comment author from the
     * list.
     */
    private long authId = -1;
    /**
     * Reset to -1 for a direct reply, but the send path takes the reply user id from replyEntity
     * instead.
     */
    private long replyUserId = -1;
    /**
     * Sort order sent with every comment page request; onRankClick replaces it and reloads from
     * page 1.
     */
    private int orderType = 3;
    /**
     * Remembers the compact header's visibility so onScroll calls setVisibility only when the
     * state flips.
     */
    private boolean isHeaderShow = false;
    private int headerHeight;
    /**
     * The reply being written or the reply that was tapped. On send its content is filled in; on
     * success it gets the server id and time and is appended to the comment at commentPosition.
     */
    private PostCommentReplyEntity replyEntity;
    /**
     * Index into the adapter data that onRewardSuccess, onCommentSuccess and
     * onDelCommentReplySuccess update.
     */
    private int commentPosition;
    private int replyPosition;
    /**
     * Draft text handed to CommentActivity and restored from its result, so closing the editor
     * without posting keeps the draft.
     */
    private String commentContentCache = "";
    private String commentPicsCache = ""; // 缓存评论内容
    /**
     * Recorded on a like tap; onPraiseCommentSuccess uses the position the presenter passes back
     * instead.
     */
    private int praisePosition;
    /**
     * Read from the "isShow" extra with default 0 and forwarded unchanged to both header layouts
     * and the adapter.
     */
    private int isShow;


    /**
     * Uses the current pageNo, orderType and postId, so callers set pageNo before calling.
     */
    private void commentListRequest() {
        presenter.commentListRequest(pageNo, orderType, postId);
    }

    @Override
    public void bindEvent() {
        // The title bar's right image is the share entry handled by the right_img case in onClick.
        this.titleBar.setRightImgOnClickListener(this);
        this.refresh_img.setOnClickListener(this);
    }

    /**
     * Stops the spinner that started this request: page 1 comes from a refresh, later pages from
     * load-more.
     */
    private void endCommentListRequest() {
        if (pageNo == 1) {
            swipeToLoadLayout.setRefreshing(false);
        } else {
            swipeToLoadLayout.setLoadingMore(false);
        }
    }

    /**
     * onCreate, onRankClick, the refresh button and a posted comment only call setRefreshing(true)
     * and never commentListRequest directly, so their reloads arrive through this listener.
     */
    private OnRefreshListener refreshListener = new OnRefreshListener() {
        @Override
        public void onRefresh() {
            pageNo = 1;
            commentListRequest();
        }
    };

    private OnLoadMoreListener loadMoreListener = new OnLoadMoreListener() {
        @Override
        public void onLoadMore() {
            // Advanced before the request; onCommentListFailure steps it back so the next
            // load-more asks for the same page again.
            pageNo++;
            commentListRequest();
        }
    };

    private PostDetailHeaderLayout.OnHeaderClickListener headerClickListener = new PostDetailHeaderLayout.OnHeaderClickListener() {
        @Override
        public void onRankClick(int type) {
            // Picking the order that is already active does nothing; a new order is stored and a
            // refresh reloads page 1 with it.
            if (AppUtils.toNotLogin(PostDetailActivity.this)) {
                if (PostDetailActivity.this.orderType == type) {
                    return;
                }
                PostDetailActivity.this.orderType = type;
                swipeToLoadLayout.setRefreshing(true);
            }
        }

        @Override
        public void onAttentionClick() {
            if (AppUtils.toNotLogin(PostDetailActivity.this)) {
                if (detailEntity == null) {
                    showToast("获取信息异常请退出重试");
                    return;
                }
                // An isUserFav of 0 means not following; otherwise its non-zero value is what the
                // cancel request receives.
                if (detailEntity.getIsUserFav() == 0) {
                    presenter.attentionUserRequest(detailEntity.getUserId());
                } else {
                    presenter.cancelAttentionUserRequest(detailEntity.getIsUserFav());
                }
            }
        }

        @Override
        public void share() {

        }

        @Override
        public void onInviteCommentClick(long userId, int position) {
            if (AppUtils.toNotLogin(PostDetailActivity.this)) {
                presenter.inviteRequest(userId, postId, position);
            }
        }

        @Override
        public void onRewardClick() {
            if (AppUtils.toNotLogin(PostDetailActivity.this)) {
                if (detailEntity == null) {
                    showToast("获取信息异常请退出重试");
                    return;
                }
                // A reward from the header goes to the post author, and commentId -1 marks it as
                // post-level. The reward list reply then opens RewardLayout, whose listener sends
                // these ids.
                authId = detailEntity.getUserId();
                commentId = -1;
                presenter.rewardListRequest();
            }
        }

        @Override
        public void onPraiseClick() {
            if (AppUtils.toNotLogin(PostDetailActivity.this)) {
                if (detailEntity == null) {
                    showToast("获取信息异常请退出重试");
                    return;
                }

                // Same toggle as following: isLike 0 sends a like, and any other value is passed
                // to the cancel request.
                if (detailEntity.getIsLike() == 0) {
                    presenter.praisePostRequest(detailEntity.getUserId(), detailEntity.getId());
                } else {
                    presenter.cancelPraisePostRequest(detailEntity.getIsLike());
                }
            }
        }
    };

    /**
     * Page 1 replaces the rows and later pages append. For example, 10 rows on page 2 after 10 on
     * page 1 leave 20 rows.
     */
    private void setCommentAdapter(List<PostCommentEntity> list) {
        if (pageNo == 1) {
            adapter.setDataList(list);
        } else {
            adapter.appendList(list);
        }
    }

    private CommentItemAdapter.CommentOnClickListener commentOnClickListener = new CommentItemAdapter.CommentOnClickListener() {
        @Override
        public void onComment(PostCommentReplyEntity commentReplyEntity, long commentId, int position, int replyPosition) {
            if (AppUtils.toNotLogin(PostDetailActivity.this)) {
                PostDetailActivity.this.commentId = commentId;
                replyEntity = commentReplyEntity;
                commentPosition = position;
                PostDetailActivity.this.replyPosition = replyPosition;
                // Tapping one's own reply offers deletion. Any other reply opens the input, with a
                // hint naming the replied user when that name is present.
                if (replyEntity.getReplyUserId() == XYBApplication.getInstance().getUserId_2()) {
                    showDelActionSheet();
                } else {
                    if (TextUtils.isEmpty(commentReplyEntity.getReplyUserName())) {
                        showInput("");
                    } else {
                        showInput("发送给" + commentReplyEntity.getReplyUserName());
                    }
                }
            }
        }

        @Override
        public void onPraise(int position, long id, long isLike) {
            if (AppUtils.toNotLogin(PostDetailActivity.this)) {
                praisePosition = position;
                PostCommentEntity entity = adapter.getItem(position);
                // Chooses like or unlike from the row's current isLike. The isLike argument is
                // only forwarded to the like request.
                if (entity.getIsLike() == 0) {
                    presenter.praiseCommentRequest(position, id, postId, isLike);
                } else {
                    presenter.cancelPraiseCommentRequest(position, entity.getIsLike());
                }

            }
        }

        @Override
        public void onReward(long commentId, long authId, int position) {
            if (AppUtils.toNotLogin(PostDetailActivity.this)) {
                // Stores the comment, its author and its row so the reward flow and
                // onRewardSuccess can find them after the amount is chosen.
                PostDetailActivity.this.commentId = commentId;
                PostDetailActivity.this.authId = authId;
                commentPosition = position;
                presenter.rewardListRequest();
            }
        }

        @Override
        public void onCliklisener(int position) {
            if (AppUtils.toNotLogin(PostDetailActivity.this)) {
                // Starts a direct reply to the tapped comment. A fresh entity carries the current
                // user as author and -1 as reply user, and send_btn passes that -1 to
                // commentRequest.
                commentId = adapter.getItem(position).getId();
                commentPosition = position;
                replyUserId = -1;
                replyEntity = new PostCommentReplyEntity();
                replyEntity.setUserId(XYBApplication.getInstance().getUserId_2());
                replyEntity.setUserName(XYBApplication.getInstance().getUserName());
                replyEntity.setReplyUserId(-1);
                showInput("");
            }
        }

        @Override
        public void onMsg(long msgId, String msgText) {

        }

        @Override
        public void onComplaints(long commentId) {
            // Stores the comment so the chosen reason in the complaint sheet is sent for it.
            PostDetailActivity.this.commentId = commentId;
            showComplaintsActionSheet();
        }
    };

    /**
     * 举报动作条目
     */
    private void showReportActionSheet() {
        // Reports the whole post, with comment id -1 and mode 1. Indices 0 to 3 map in order to
        // the four button titles; any other index sends an empty reason.
        ActionSheet.ActionSheetListener actionSheetListener = new ActionSheet.ActionSheetListener() {
            @Override
            public void onDismiss(ActionSheet actionSheet, boolean isCancle) {
            }

            @Override
            public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                String reason = "";
                switch (index) {
                    case 0:
                        reason = "垃圾信息";
                        break;
                    case 1:
                        reason = "广告推广";
                        break;
                    case 2:
                        reason = "政治敏感";
                        break;
                    case 3:
                        reason = "内容涉黄";
                        break;
                    default:
                        break;
                }
                presenter.complaintsRequest(postId, -1, reason, 1);
            }
        };

        ActionSheet.createBuilder(this, getSupportFragmentManager())
                .setCancelButtonTitle("取消")
                .setOtherButtonTitles("垃圾信息", "广告推广", "政治敏感", "内容涉黄")
                .setCancelableOnTouchOutside(true)
                .setListener(actionSheetListener)
                .show();
    }

    /**
     * 删除动作条目
     */
    public void showDelActionSheet() {
        // Index 0 is the single "删除" button. It deletes the reply stored in onComment, and
        // onDelCommentReplySuccess then removes replyPosition from the comment at commentPosition.
        ActionSheet.ActionSheetListener actionSheetListener = new ActionSheet.ActionSheetListener() {
            @Override
            public void onDismiss(ActionSheet actionSheet, boolean isCancle) {
            }

            @Override
            public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                switch (index) {
                    case 0:
                        presenter.delCommentReplyRequest(replyEntity.getId());
                        break;
                    default:
                        break;
                }
            }
        };

        ActionSheet.createBuilder(this, getSupportFragmentManager())
                .setCancelButtonTitle("取消")
                .setOtherButtonTitles("删除")
                .setCancelableOnTouchOutside(true)
                .setListener(actionSheetListener)
                .show();
    }

    /**
     * 举报和投诉弹框
     */
    private void showComplaintsActionSheet() {
        ActionSheet.ActionSheetListener actionSheetListener = new ActionSheet.ActionSheetListener() {
            @Override
            public void onDismiss(ActionSheet actionSheet, boolean isCancle) {
            }

            @Override
            public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                // Mode 2 files a complaint about the stored comment; onComplaintsSuccess picks its
                // toast by this mode.
                switch (index) {
                    case 0:
                        presenter.complaintsRequest(postId, commentId, "垃圾信息", 2);
                        break;
                    case 1:
                        presenter.complaintsRequest(postId, commentId, "广告推广", 2);
                        break;
                    case 2:
                        presenter.complaintsRequest(postId, commentId, "政治敏感", 2);
                        break;
                    case 3:
                        presenter.complaintsRequest(postId, commentId, "内容涉黄", 2);
                        break;
                    default:
                        break;
                }
            }
        };

        ActionSheet.createBuilder(this, getSupportFragmentManager())
                .setCancelButtonTitle("取消")
                .setOtherButtonTitles("垃圾信息", "广告推广", "政治敏感", "内容涉黄")
                .setCancelableOnTouchOutside(true)
                .setListener(actionSheetListener)
                .show();
    }

    private AdapterView.OnItemClickListener commentItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        }
    };

    private void showInput(String hint) {
        // Shows the container holding the edit box, focuses the box and forces the soft keyboard.
        // A direct comment reply passes an empty hint.
        contentEdit.setHint(hint);
        scrollView.setVisibility(View.VISIBLE);
        contentEdit.requestFocus();
        // 获取键盘
        InputMethodManager imm = (InputMethodManager) contentEdit.getContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        // 显示键盘
        imm.showSoftInput(contentEdit, InputMethodManager.SHOW_FORCED);
    }

    private RewardLayout.OnRewardListener rewardListener = new RewardLayout.OnRewardListener() {
        @Override
        public void onReward(String nun) {
            presenter.addRewardRequest(authId, commentId, postId, nun);
        }

        @Override
        public void onDismiss() {
        }
    };

    private void hideInput() {
        // Runs 100 ms later on the calling thread's looper. It clears focus, hides the keyboard
        // with the window token, then hides the input container.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                contentEdit.clearFocus();
                InputMethodManager imm = (InputMethodManager) contentEdit.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(contentEdit.getApplicationWindowToken(), 0);
                scrollView.setVisibility(View.GONE);
            }
        }, 100);
    }

    private MyOnScrollListener.OnScrollListener scrollListener = new MyOnScrollListener.OnScrollListener() {
        @Override
        public void onScrollStart(boolean flag) {

        }

        @Override
        public void onScroll(long time) {
            // Compares the reported scroll value with headerHeight. Above it the compact user
            // header shows; at or below it the header is hidden.
            if (time > headerHeight) {
                if (!isHeaderShow) {
                    isHeaderShow = true;
                    userHeaderLayout.setVisibility(View.VISIBLE);
                }
            } else {
                if (isHeaderShow) {
                    isHeaderShow = false;
                    userHeaderLayout.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public void onScrollPosition(int position) {

        }
    };


    @Override
    public void initView() {
        this.swipeToLoadLayout = (SwipeToLoadLayout) findViewById(R.id.swipeToLoadLayout);
        this.listView = (ListView) findViewById(R.id.swipe_target);
        this.attentionPostText = (TextView) findViewById(R.id.attention_text);
        this.collectPostText = (TextView) findViewById(R.id.collect_text);
        this.scrollView = (ScrollView) findViewById(R.id.scroll_view);
        this.outView = findViewById(R.id.out_view);
        this.contentEdit = (EditText) findViewById(R.id.content_edit);
        this.refresh_img = (DragFloatActionButton) findViewById(R.id.refresh_img);
        this.rewardLayout = (RewardLayout) findViewById(R.id.reward_layout);

        this.userHeaderLayout = (UserHeaderLayout) findViewById(R.id.user_header_layout);

        // Refresh and load-more both route into commentListRequest through the listeners above.
        this.swipeToLoadLayout.setOnRefreshListener(refreshListener);
        this.swipeToLoadLayout.setOnLoadMoreListener(loadMoreListener);
        // The compact header shares headerClickListener with the list header, so both behave the
        // same.
        this.userHeaderLayout.setListener(headerClickListener);

        this.listView.setOnItemClickListener(commentItemClickListener);
        this.listView.setOnScrollListener(new MyOnScrollListener(this.scrollListener));
        // The post body sits in the list as a header view, added before setAdapter as older
        // ListView versions require.
        this.headerLayout = new PostDetailHeaderLayout(this);
        this.listView.addHeaderView(this.headerLayout);
        this.adapter = new CommentItemAdapter(this, this.commentOnClickListener);
        // Three thumbnails per row after a 110 dp margin. For example, a 1080 px screen at density
        // 3 gives (1080 - 330) / 3 = 250 px each.
        int imageWidth = (getScreenWidth() - AppUtils.dip2px(this, 110)) / 3;
        this.adapter.setImageWidth(imageWidth);
        this.listView.setAdapter(adapter);

        // A full-screen guide image opens while the "show_te_prompt1" preference is false.
        if (!SharedPreferenceUtils.getBoolean("show_te_prompt1", this, false)) {
            startActivity(new Intent(this, FullScrreenActivity.class).putExtra("drawable", R.drawable.detailsofthepost));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_detail);

        // The lines below use fields bound in initView, so those must already be set at this
        // point.
        createPresenter(new PostDetailPresenter(this));

        isShow = getIntent().getIntExtra("isShow", 0);
        System.out.println(".....isShow222....." + isShow);

        // Defaults to -1 when the extra is absent; the detail request is sent with that value as
        // well.
        this.postId = getIntent().getLongExtra("post_id", -1);
        this.presenter.detailRequest(postId);
        // Starts loading page 1 of comments through refreshListener while the detail request runs.
        swipeToLoadLayout.setRefreshing(true);


        userHeaderLayout.getIsShow(isShow);
        adapter.getIsShow(isShow);
        headerLayout.getIsShow(isShow);
    }


    @Override
    public void onAttentionPostSuccess(long flag) {
        // A flag of 0 means unfollowed and restores the plain icon; any other value shows the
        // highlighted one. Storing it back makes the next tap send the opposite request.
        if (flag == 0) {
            showToast("取消关注成功");
            attentionPostText.setTextColor(getResources().getColor(R.color.sub_content));
            attentionPostText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_attention, 0, 0);
        } else {
            showToast("关注成功");
            attentionPostText.setTextColor(getResources().getColor(R.color.blue_nor));
            attentionPostText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_attention_pre, 0, 0);
        }
        detailEntity.setIsFollow(flag);
    }

    @Override
    public void onCollectPostSuccess(long flag) {
        // Same pattern as follow: 0 means removed from favourites, and the stored flag decides the
        // next tap.
        if (flag == 0) {
            showToast("取消收藏成功");
            collectPostText.setTextColor(getResources().getColor(R.color.sub_content));
            collectPostText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_heart, 0, 0);
        } else {
            showToast("收藏成功");
            collectPostText.setTextColor(getResources().getColor(R.color.blue_nor));
            collectPostText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_heart_pre, 0, 0);
        }
        detailEntity.setIsFav(flag);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void showRechargeDialog() {
        // Opened by onRewardFailure. The recharge link closes the dialog and opens IngotsActivity
        // with the coins from the last reward list.
        final Dialog dialog = new Dialog(this, R.style.Dialog);
        dialog.setContentView(R.layout.recharge_dialog);
        TextView rechargeText = (TextView) dialog.findViewById(R.id.recharge_text);
        ImageView closeImg = (ImageView) dialog.findViewById(R.id.close_img);
        rechargeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                startActivity(new Intent(PostDetailActivity.this, IngotsActivity.class).putExtra("data", coins));
            }
        });
        closeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.attention_text:
                if (AppUtils.toNotLogin(this)) {
                    if (detailEntity == null) {
                        return;
                    }
                    // isFollow 0 sends a follow; otherwise the stored non-zero value goes to the
                    // cancel request.
                    if (detailEntity.getIsFollow() == 0) {
                        presenter.attentionPostRequest(detailEntity.getId());
                    } else {
                        presenter.cancelAttentionPostRequest(detailEntity.getIsFollow());
                    }
                }
                break;
            case R.id.collect_text:
                if (AppUtils.toNotLogin(this)) {
                    if (detailEntity == null) {
                        return;
                    }
                    if (detailEntity.getIsFav() == 0) {
                        presenter.collectPostRequest(detailEntity.getId());
                    } else {
                        presenter.cancelCollectPostRequest(detailEntity.getIsFav());
                    }
                }
                break;
            case R.id.comment_text:
                if (AppUtils.toNotLogin(this)) {
                    if (detailEntity == null) {
                        return;
                    }
                    // Passes the cached draft so an unfinished comment reappears. Request code 100
                    // is handled in onActivityResult.
                    Intent intent = new Intent(this, CommentActivity.class);
                    intent.putExtra("post_id", detailEntity.getId());
                    intent.putExtra("comment_content", this.commentContentCache);
                    intent.putExtra("comment_pics", this.commentPicsCache);
                    startActivityForResult(intent, 100);
                    overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_bottom);
                }
                break;
            case R.id.right_img:
                if (detailEntity == null) {
                    showToast("获取信息异常请退出重试");
                    return;
                }

                ShareEntity shareEntity = new ShareEntity();

                // Posts without a title use a tag for type 1 or 2; other types keep the empty
                // title.
                String shareTitle = detailEntity.getTitle();
                if (TextUtils.isEmpty(shareTitle)) {
                    if (detailEntity.getType() == 1) {
                        shareTitle = "#洗衣宝#求助";
                    } else if (detailEntity.getType() == 2) {
                        shareTitle = "#洗衣宝#吐槽";
                    }
                }
                String shareContent = "";
                // Type 3 shares a recommendation naming the title. Other types share the content
                // cut to 200 characters, so 350 characters become the first 200.
                if (detailEntity.getType() == 3) {
                    shareContent = "强烈推荐#洗衣宝#的文章《" + detailEntity.getTitle() + "》";
                } else {
                    String content = detailEntity.getContent();
                    if (content.length() > 200) {
                        content = content.substring(0, 200);
                    }
                    shareContent = content;
                }

                shareEntity.setUrl(detailEntity.getShareUrl());
                System.out.println(".......getShareUrl....." + detailEntity.getShareUrl());
                shareEntity.setTitle(shareTitle);
                shareEntity.setContent(shareContent);
                if (!TextUtils.isEmpty(detailEntity.getPics())) {
                    // Only the first comma-separated entry is used. For a video, the frame file
                    // from the header is used, scaled by zoomBitmap, but only if it exists and is
                    // non-empty. Otherwise the entry itself is the image URL.
                    String pics = detailEntity.getPics().split(",")[0];
                    if (pics.endsWith(".MP4") || pics.endsWith(".mp4")) {
                        String imagePath = headerLayout.getVideoImagePath();
                        File imageFile = new File(imagePath);
                        if (imageFile.exists() && imageFile.length() > 0) {
                            shareEntity.setBitmap(ImageUtil.zoomBitmap(imagePath, 200));
                            shareEntity.setImageUrl(imagePath);
                        }
                    } else {
                        shareEntity.setImageUrl(pics);
                    }
                }

                // The anonymous listener captures shareEntity, so it must stay effectively final
                // in this case.
                ShareActionSheet.OnShareClickListener shareClickListener = new ShareActionSheet.OnShareClickListener() {
                    @Override
                    public void shareToQQ(boolean flag) {
                        SNSShareUtil.getInstance(PostDetailActivity.this).shareToQQ(PostDetailActivity.this, shareEntity, flag);
                    }

                    @Override
                    public void shareToWeiXin(int position) {
                        SNSShareUtil.getInstance(PostDetailActivity.this).shareToWeiXin(shareEntity, position, 0);
                    }

                    @Override
                    public void report() {
                        showReportActionSheet();
                    }
                };
                ShareActionSheet.createBuilder(this,
                        this.getSupportFragmentManager())
                        .setCancelableOnTouchOutside(true)
                        .bindData(shareEntity)
                        .setShareClickListener(shareClickListener)
                        .show();
                break;
            case R.id.refresh_img:
                // Reloads comments from page 1 through refreshListener.
                swipeToLoadLayout.setRefreshing(true);
                break;
            case R.id.out_view:
                hideInput();
                break;
            case R.id.send_btn:
                if (AppUtils.toNotLogin(this)) {
                    // The trimmed text goes into replyEntity before the request so
                    // onCommentSuccess can append the same object. replyEntity must already be set
                    // by onComment or onCliklisener.
                    replyEntity.setContent(contentEdit.getText().toString().trim());
                    presenter.commentRequest(contentEdit.getText().toString().trim(), postId, commentId, replyEntity.getReplyUserId());
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDetailSuccess(PostDetailResultEntity entity) {
        // A null reply is ignored. The list header receives getResult() before the null check, and
        // the toast follows only after that.
        if (entity == null) {
            return;
        }
        detailEntity = entity.getResult();

        // Three thumbnails after 100 dp plus 10 dp of margin. For example, 1080 px at density 3
        // gives (1080 - 300 - 30) / 3 = 250 px.
        int width = (getScreenWidth() - AppUtils.dip2px(this, 100) - AppUtils.dip2px(this, 10)) / 3;
        this.headerLayout.initData(getScreenWidth(), width, entity.getResult(), this.headerClickListener);
        if (detailEntity == null) {
            showToast("获取数据失败");
            return;
        }
        this.userHeaderLayout.initData(getScreenWidth(), detailEntity);
        // Only the non-zero states are styled here; zero leaves the icons as the layout defines
        // them.
        if (entity.getResult().getIsFollow() != 0L) {
            attentionPostText.setTextColor(getResources().getColor(R.color.blue_nor));
            attentionPostText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_attention_pre, 0, 0);
        }
        if (entity.getResult().getIsFav() != 0L) {
            collectPostText.setTextColor(getResources().getColor(R.color.blue_nor));
            collectPostText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_heart_pre, 0, 0);
        }
    }

    @Override
    public void onFailure(String msg) {
        showToast(msg);
    }


    @Override
    public void onUnPraisePostSuccess(long flag, BooleanResultEntity entity) {
        if (flag == 0) {
            showToast("取消点赞成功");
        } else {
            showToast("点赞成功");
        }
        this.headerLayout.setPraise(flag);
    }

    @Override
    public void onRewardListSuccess(RewardListEntity entity) {
        ArrayList<RewardEntity> list = new ArrayList<>();
        // Each integer amount becomes a RewardEntity holding its string form for RewardLayout.
        for (Integer money : entity.getRows()) {
            RewardEntity rewardEntity = new RewardEntity();
            rewardEntity.setMonty(String.valueOf(money));
            list.add(rewardEntity);
        }
        this.rewardLayout.setVisibility(View.VISIBLE);
        this.rewardLayout.setData(entity.getCoins(), list, rewardListener);
        // Stored so the recharge dialog can pass the balance on to IngotsActivity.
        coins = Integer.parseInt(entity.getCoins());
    }

    @Override
    public void onRewardSuccess() {
        showToast("打赏成功");
        // Only comment rewards bump a count: the row at commentPosition gains one locally, with no
        // reload. Post rewards, with commentId -1, change nothing here.
        if (commentId != -1) {
            int num = adapter.getData().get(commentPosition).getRewardNum();
            adapter.getData().get(commentPosition).setRewardNum((num + 1));
            adapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onRewardFailure(String msg, String code) {
        // The specific code "10006" opens the recharge dialog; any other code just shows the
        // message.
        if (!TextUtils.isEmpty(code) && "10006".equals(code)) {
            this.showRechargeDialog();
        } else {
            this.showToast(msg);
        }
    }

    @Override
    public void onCommentSuccess(long commentId, String addTime) {
        showToast("评论成功");
        this.contentEdit.setText("");
        this.hideInput();
        // Gives the reply its server id and time, creates the comment's reply list if it is null,
        // and appends the reply so it shows without reloading.
        replyEntity.setId(commentId);
        replyEntity.setAddTimeStr(addTime);
        List<PostCommentReplyEntity> list = this.adapter.getData().get(commentPosition).getCommentReply();
        if (list == null) {
            list = new ArrayList<PostCommentReplyEntity>();
            this.adapter.getData().get(commentPosition).setCommentReply(list);
        }
        list.add(replyEntity);
        this.adapter.notifyDataSetChanged();
    }

    @Override
    public void onCommentListSuccess(PostCommentListEntity entity) {
        // Stops the spinner first and sets the post info before the rows so the adapter renders
        // them with it.
        endCommentListRequest();
        adapter.setPostInfo(entity.getPostType(), entity.getIsBest());
        this.setCommentAdapter(entity.getRows());
        headerLayout.setNumber(entity.getCount());
        // Load-more stays on only while fewer rows are loaded than the total. With a total of 25,
        // it turns off once 25 rows are present.
        if (adapter.getCount() >= entity.getCount()) {
            swipeToLoadLayout.setLoadMoreEnabled(false);
        } else {
            swipeToLoadLayout.setLoadMoreEnabled(true);
        }

    }

    @Override
    public void onCommentListFailure(String msg) {
        showToast(msg);
        endCommentListRequest();
        // Undoes the increment from onLoadMore so a retry requests the same page; page 1 is never
        // lowered.
        if (pageNo > 1) {
            pageNo--;
        }
    }

    @Override
    public void onPraisePostSuccess(long flag, ResultEntity entity) {
        if (flag == 0) {
            showToast("取消点赞成功");
        } else {
            showToast("点赞成功");
        }
        this.headerLayout.setPraise(flag);
    }

    @Override
    public void onComplaintsSuccess(ResultEntity entity, int mode) {
        showToast(mode == 1 ? "举报成功" : "投诉成功");
    }

    @Override
    public void onAddCommentSuccess() {

    }

    @Override
    public void onPraiseCommentSuccess(int position, long flag) {
        // Updates the like state and count locally: a flag of 0 subtracts one, any other value
        // adds one, then the list redraws.
        PostCommentEntity entity = adapter.getData().get(position);
        entity.setIsLike(flag);
        if (flag == 0) {
            showToast("取消点赞成功");
            entity.setLikeNum(entity.getLikeNum() - 1);
        } else {
            showToast("点赞成功");
            entity.setLikeNum(entity.getLikeNum() + 1);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onInviteSuccess(int type) {
        showToast("邀请成功");
        this.headerLayout.setInviteUser(type);
    }

    @Override
    public void onAttentionUserSuccess(long flag) {
        if (flag == 0) {
            showToast("取消关注成功");
        } else {
            showToast("关注成功");
        }
        // Both the list header and the compact header show the follow state, so both get the same
        // flag.
        this.headerLayout.setAttention(flag);
        this.userHeaderLayout.setAttention(flag);
    }

    @Override
    public void onGoodsListSuccess(VideoGoodsListEntity entity) {

    }

    @Override
    public void onDelCommentReplySuccess() {
        // Removes the reply at the indexes stored when the reply was tapped in onComment.
        this.adapter.getItem(commentPosition).getCommentReply().remove(replyPosition);
        this.adapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // With RESULT_OK and data, this block reads the drafts, but the next block clears them.
        // The net effect on success is empty caches and a reload.
        if (requestCode == 100 && resultCode == RESULT_OK && data != null) {
            this.commentContentCache = data.getStringExtra("comment_content");
            this.commentPicsCache = data.getStringExtra("comment_pics");
        }

        if (requestCode == 100) {
            // A cancel that returns data keeps the returned draft. A cancel without data leaves
            // the previous cache unchanged.
            if (resultCode == RESULT_CANCELED && data != null) {
                this.commentContentCache = data.getStringExtra("comment_content");
                this.commentPicsCache = data.getStringExtra("comment_pics");
            } else if (resultCode == RESULT_OK) {
                this.commentContentCache = "";
                this.commentPicsCache = "";
                this.swipeToLoadLayout.setRefreshing(true);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
