/*
 * Shows another user's profile page: the header holds avatar, name, intro, tags and counters, and
 * below it sits a paged list of that user's posts filtered by a tab type, with a footer of links.
 * onCreate reads the target user id from the Intent and asks the presenter for the profile and the
 * first page of posts. The presenter answers through the onXxxSuccess and onFailure callbacks,
 * which fill the views and update shared state. That state is userCenterEntity, pageNo, type,
 * loadMorePending and userList, and it decides what the next request, click or RongIM lookup does.
 * Block and follow buttons call the presenter and RongIM, and their success callbacks write the
 * new flag back into userCenterEntity so the next click takes the opposite branch.
 */
package com.brinevik.xyb.ui.me;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinevik.xyb.R;
import com.brinevik.xyb.entity.PostEntity;
import com.brinevik.xyb.entity.PostListEntity;
import com.brinevik.xyb.entity.SkillTagEntity;
import com.brinevik.xyb.entity.UserCenterEntity;
import com.brinevik.xyb.entity.UserHeadBean;
import com.brinevik.xyb.entity.UserModel;
import com.brinevik.xyb.entity.UserTagEntity;
import com.brinevik.xyb.ui.common.BaseActivity;
import com.brinevik.xyb.ui.common.XYBApplication;
import com.brinevik.xyb.ui.common.photochoose.photoview.PhotoPreviewActivity;
import com.brinevik.xyb.ui.group.PostDetailActivity;
import com.brinevik.xyb.ui.group.WashFriendsCircleActivity;
import com.brinevik.xyb.ui.group.adapter.HelpItemAdapter;
import com.brinevik.xyb.ui.me.contract.UserCenterContract;
import com.brinevik.xyb.ui.me.presenter.UserCenterPresenter;
import com.brinevik.xyb.util.AppUtils;
import com.brinevik.xyb.util.ImageUtil;
import com.brinevik.xyb.util.LoggerUtil;
import com.brinevik.xyb.util.SharedPreferenceUtils;
import com.brinevik.xyb.view.FlowLayout;
import com.brinevik.xyb.view.HeadTypeView;
import com.brinevik.xyb.view.RoundImageView;
import com.brinevik.xyb.view.swipetoloadlayout.OnLoadMoreListener;
import com.brinevik.xyb.view.swipetoloadlayout.OnRefreshListener;
import com.brinevik.xyb.view.swipetoloadlayout.SwipeToLoadLayout;
import com.brinevik.xyb.widget.dialog.AuthDialog;
import com.brinevik.xyb.widget.dialog.SelectAuthDialog;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人中心界面
 */
public class UserCenterActivity extends BaseActivity<UserCenterPresenter> implements UserCenterContract.View, RongIM.UserInfoProvider {
    private static final String TAG = "UserCenterActivity";
    private SwipeToLoadLayout swipeToLoadLayout;
    private ListView listView;
    private View headerView;
    private RoundImageView avatarImg;//用户头像
    private TextView nameText;//用户姓名
    private HeadTypeView headTypeView;
    private ImageView authImg;
    private TextView introduceText;
    private View helpView;
    private TextView helpText;
    private View suspendAnswerView;
    private TextView suspendAnswerText;
    private TextView suspendAnswerNumText;
    private TextView txt_dongtai;
    private TextView txt_collect;
    private TextView txt_order;
    private TextView txt_idle;
    private TextView txt_transfer;
    private TextView txt_recrite;
    private TextView txt_request;
    private TextView txt_Answer;

    private LinearLayout suspendLayout;
    private RelativeLayout commentLayout;
    private TextView commentText;
    private View commentView;

    private View suspendShareView;
    private TextView suspendShareText;
    private TextView suspendShareNumText;
    private RelativeLayout shareLayout;
    private TextView shareText;
    private View shareView;

    private ImageView identityImg;//用户认证身份
    private FlowLayout tagLayout;

    private LinearLayout praiseUserLayout;
    private TextView praiseUserNumText;

    private LinearLayout rewardUserLayout;
    private TextView rewardUserNumText;

    private LinearLayout attentionUserLayout;
    private TextView attentionUserNumText;

    private LinearLayout userAttentionLayout;
    private TextView userAttentionNumText;

    private ImageView medalImg;
    private LinearLayout left_layout;

    private RelativeLayout helpLayout;
    private ImageButton moreImg;

    private Button attentionBtn;
    private Button blackListBtn;
    private TextView level_txt;


    private int pageNo = 1;
    private boolean loadMorePending = false;
    /**
     * Selects both the tab highlighted by chooseType and the type passed to every postListRequest,
     * so changing it alters what the next page or refresh fetches.
     */
    private int type = 2;//1 帮助  2 评论  3 分享
    private UserCenterEntity userCenterEntity;
    private HelpItemAdapter helpAdapter;
    /**
     * Used as the scroll threshold for showing suspendLayout; the code shown never assigns it, so
     * it stays 0.
     */
    private int headerHeight;
    /**
     * -1 is also the default when the Intent carries no "user_id" extra.
     */
    private long userId = -1;
    private TextView signature_text;
    private int isShow=0;
    private ImageView mail_img;
    private ImageView atention_img;
    private boolean isExpand = false;
    /**
     * Filled only in onUserCenterSuccess, with the logged-in user first and the viewed user
     * second; getUserInfo answers RongIM lookups from it.
     */
    private int introMaxLines;
    private ArrayList<UserModel> userList=null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_center);
        // The presenter must exist before the requests below use it.
        createPresenter(new UserCenterPresenter(this));

        // isShow is read from the Intent with 0 as its default.
        isShow=getIntent().getIntExtra("isShow",0);
        userId = getIntent().getLongExtra("user_id", -1);
        // Both requests start at once; the profile and page 1 of type 2 posts may arrive in either
        // order, each through its own callback.
        presenter.userCenterRequest(userId);
        presenter.postListRequest(pageNo, type, userId);
        // Registers this activity as RongIM's source of user names and avatars; onDestroy
        // unregisters it.
        RongIM.setUserInfoProvider(this, true);
    }

    @Override
    public UserInfo getUserInfo(String s) {
        // user data not loaded yet
        if (userList == null) {
            // Returns null until onUserCenterSuccess has built userList, and also when the id
            // matches neither entry.
            return null;
        }
        for(UserModel usermodel:userList){
            if(usermodel.getId().equals(s)){
                return new UserInfo(usermodel.getId(),usermodel.getName(), usermodel.getUrl() == null ? null : Uri.parse(usermodel.getUrl()));
            }
        }
        return null;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the provider so RongIM stops calling back into this activity after it is
        // destroyed.
        RongIM.setUserInfoProvider(null, false);
    }

    @Override
    public void bindEvent() {

    }

    @Override
    public void initView() {
        swipeToLoadLayout = (SwipeToLoadLayout) findViewById(R.id.swipeToLoadLayout);
        listView = (ListView) findViewById(R.id.swipe_target);
        suspendLayout = (LinearLayout) findViewById(R.id.suspend_layout);

        suspendAnswerText = (TextView) findViewById(R.id.suspend_answer_text);
        suspendAnswerNumText = (TextView) findViewById(R.id.suspend_answer_num_text);
        suspendAnswerView = findViewById(R.id.suspend_answer_view);
        suspendShareText = (TextView) findViewById(R.id.suspend_share_text);
        suspendShareNumText = (TextView) findViewById(R.id.suspend_share_num_text);
        suspendShareView = findViewById(R.id.suspend_share_view);


        swipeToLoadLayout.setOnRefreshListener(refreshListener);
        swipeToLoadLayout.setOnLoadMoreListener(loadMoreListener);
        helpAdapter = new HelpItemAdapter(this);
        // The adapter gets the screen width and the photo width worked out from it, so it can size
        // post images.
        helpAdapter.setImageWidth(AppUtils.getPhotoWidth(this, getScreenWidth()));
        helpAdapter.setScreenWidth(getScreenWidth());
        // The header and footer are added before setAdapter, which older ListView versions
        // require. Because of the header, list positions are one ahead of adapter indexes.
        listView.addHeaderView(getHeaderView());
        View footView = LayoutInflater.from(this).inflate(R.layout.usercenter_footerview, null);
        // The footer counters are filled later by onUserCenterSuccess from bean.getOtherNum().
        txt_request = (TextView) footView.findViewById(R.id.txt_request);
        txt_Answer = (TextView) footView.findViewById(R.id.txt_Answer);
        txt_dongtai = (TextView) footView.findViewById(R.id.txt_dongtai);
        txt_collect = (TextView) footView.findViewById(R.id.txt_collect);
        txt_order = (TextView) footView.findViewById(R.id.txt_order);
        txt_idle = (TextView) footView.findViewById(R.id.txt_idle);
        txt_transfer = (TextView) footView.findViewById(R.id.txt_transfer);
        txt_recrite = (TextView) footView.findViewById(R.id.txt_recrite);
        listView.addFooterView(footView);
        listView.setAdapter(helpAdapter);
        listView.setOnItemClickListener(itemClickListener);
        chooseType();
    }

    /**
     * The server request runs only after RongIM removes the block. On error neither side changes
     * and the user sees a toast.
     */
    private void RemoveBlack() {
        // Unblocks in two steps: RongIM removes the user from its blacklist, and only on success
        // the presenter is asked to send the server request. onBlackListSuccess then updates the
        // button and the entity.
        if (userCenterEntity == null) {
            showToast("获取信息异常请退出重试");
            return;
        }
        RongIM.getInstance().removeFromBlacklist("" + userId, new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {
                // The argument passed here is the entity's current isBlack value, not userId.
                presenter.cancelBlackListUserRequest(userCenterEntity.getIsBlack());
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                showToast("操作失败,请稍后再试");
            }
        });
    }

    private void ToBlack() {
        // Blocks in the same order as RemoveBlack: RongIM's blacklist first, then the presenter's
        // server request. When RongIM fails, only a toast is shown and neither side changes.
        RongIM.getInstance().addToBlacklist("" + userId, new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {
                presenter.blackListUserRequest(userId);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                showToast("操作失败,请稍后再试");
            }
        });
    }

    /**
     * Collects skill tag names first, then user tag names, into one list, and inflates one tag
     * view per name into tagLayout. A null or empty list on either side just adds nothing.
     */
    private void addTag() {
        if (userCenterEntity == null) {
            showToast("获取信息异常请退出重试");
            return;
        }
        List<String> tagList = new ArrayList<>();
        if (userCenterEntity.getSkillTags() != null && !userCenterEntity.getSkillTags().isEmpty()) {
            for (SkillTagEntity str : userCenterEntity.getSkillTags()) {
                tagList.add(str.getTagName());
            }
        }
        if (userCenterEntity.getUserTags() != null && !userCenterEntity.getUserTags().isEmpty()) {
            for (UserTagEntity str : userCenterEntity.getUserTags()) {
                tagList.add(str.getTagName());
            }
        }
        int size = tagList.size();
        for (int i = 0; i < size; i++) {
            View tagView = LayoutInflater.from(this).inflate(R.layout.user_tag_item, null);
            TextView textView = (TextView) tagView.findViewById(R.id.tag_text);
            // Each name is padded on both sides with the R.string.empty resource text.
            textView.setText(getString(R.string.empty) + tagList.get(i) + getString(R.string.empty));
            tagLayout.addView(tagView);
        }
    }
    /**
     * Exactly one tab is highlighted and shows its underline view: 1 is help, 2 is comment, 3 is
     * share. Any other type value leaves all three cleared.
     */
    private void chooseType() {
        helpText.setSelected(type == 1);
        helpView.setVisibility(type == 1 ? View.VISIBLE : View.GONE);
        shareText.setSelected(type == 3);
        shareView.setVisibility(type == 3 ? View.VISIBLE : View.GONE);
        commentText.setSelected(type == 2);
        commentView.setVisibility(type == 2 ? View.VISIBLE : View.GONE);
    }

    private void expand() {
        // Toggles between two states. Expanded shows up to 5 lines of both signature and intro.
        // Collapsed shows 2 signature lines and 1 intro line. The more arrow turns 0 to 180
        // degrees and back.
        isExpand = !isExpand;
        introduceText.clearAnimation();
        if (isExpand) {
            signature_text.setMaxLines(5);
            introduceText.setMaxLines(5);
            RotateAnimation r = new RotateAnimation(0f, 180f, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
            r.setDuration(350);
            // fillAfter keeps the arrow at its end angle once the 350 ms rotation finishes;
            // otherwise it would snap back to its start angle.
            r.setFillAfter(true);
            moreImg.startAnimation(r);
        } else {
            signature_text.setMaxLines(2);
            introduceText.setMaxLines(1);
            RotateAnimation r = new RotateAnimation(180f, 0f, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
            r.setDuration(350);
            r.setFillAfter(true);
            moreImg.startAnimation(r);
        }
    }

    /**
     * Inflates the list header, keeps references to every header widget, and routes all header
     * clicks to onClick through this activity as the listener.
     */
    private View getHeaderView() {
        headerView = LayoutInflater.from(this).inflate(R.layout.user_center_header, null);
        headTypeView = (HeadTypeView) headerView.findViewById(R.id.head_type_view);
        avatarImg = (RoundImageView) headerView.findViewById(R.id.avatar_img);
        nameText = (TextView) headerView.findViewById(R.id.name_text);
        authImg= (ImageView) headerView.findViewById(R.id.auth_img);
        atention_img = (ImageView) headerView.findViewById(R.id.atention_img);
        mail_img = (ImageView) headerView.findViewById(R.id.mail_img);
        identityImg = (ImageView) headerView.findViewById(R.id.identity_img);
        introduceText = (TextView) headerView.findViewById(R.id.introduce_text);
        attentionBtn = (Button) headerView.findViewById(R.id.attention_btn);
        blackListBtn = (Button) headerView.findViewById(R.id.black_list_btn);
        medalImg = (ImageView) headerView.findViewById(R.id.medal_img);
        level_txt = (TextView) headerView.findViewById(R.id.level_txt);
        signature_text = (TextView) headerView.findViewById(R.id.signature_text);
        left_layout = (LinearLayout) headerView.findViewById(R.id.left_layout);
        tagLayout = (FlowLayout) headerView.findViewById(R.id.tag_layout);

        moreImg = (ImageButton) headerView.findViewById(R.id.more_img);

        praiseUserLayout = (LinearLayout) headerView.findViewById(R.id.praise_user_layout);
        praiseUserNumText = (TextView) headerView.findViewById(R.id.praise_user_num_text);

        rewardUserLayout = (LinearLayout) headerView.findViewById(R.id.reward_user_layout);
        rewardUserNumText = (TextView) headerView.findViewById(R.id.reward_user_num_text);

        attentionUserLayout = (LinearLayout) headerView.findViewById(R.id.attention_user_layout);
        attentionUserNumText = (TextView) headerView.findViewById(R.id.attention_user_num_text);

        userAttentionLayout = (LinearLayout) headerView.findViewById(R.id.user_attention_layout);
        userAttentionNumText = (TextView) headerView.findViewById(R.id.user_attention_num_text);

        helpLayout = (RelativeLayout) headerView.findViewById(R.id.help_layout);
        helpText = (TextView) headerView.findViewById(R.id.help_text);
        helpView = headerView.findViewById(R.id.help_view);
        shareLayout = (RelativeLayout) headerView.findViewById(R.id.share_layout);
        shareText = (TextView) headerView.findViewById(R.id.share_text);
        shareView = headerView.findViewById(R.id.share_view);
        commentLayout = (RelativeLayout) headerView.findViewById(R.id.comment_layout);
        commentText = (TextView) headerView.findViewById(R.id.comment_text);
        commentView = headerView.findViewById(R.id.comment_view);
        // These reads of the two prompt flags discard their results; the flags are written only in
        // onClick.
        SharedPreferenceUtils.getBoolean("show_follow_prompt", this,false);
        SharedPreferenceUtils.getBoolean("show_priver_prompt", this,false);

        attentionBtn.setOnClickListener(this);
        atention_img.setOnClickListener(this);
        mail_img.setOnClickListener(this);
        left_layout.setOnClickListener(this);
        moreImg.setOnClickListener(this);
        blackListBtn.setOnClickListener(this);
        praiseUserLayout.setOnClickListener(this);
        rewardUserLayout.setOnClickListener(this);
        attentionUserLayout.setOnClickListener(this);
        userAttentionLayout.setOnClickListener(this);
        helpLayout.setOnClickListener(this);
        shareLayout.setOnClickListener(this);
        commentLayout.setOnClickListener(this);
        avatarImg.setOnClickListener(this);
        return headerView;
    }

    /**
     * Picks which indicator to stop from pageNo: page 1 means a pull to refresh, and any higher
     * page means a load more. Callers must therefore call it before pageNo is rolled back.
     */
    private void refreshComplete() {
        if (pageNo == 1) {
            swipeToLoadLayout.setRefreshing(false);
        } else {
            swipeToLoadLayout.setLoadingMore(false);
        }
    }

    /**
     * Page 1 replaces the adapter data and later pages append to it. Load more stays on only while
     * fewer rows are held than the server's total: 40 held of 45 keeps it on, and 45 of 45 turns
     * it off.
     */
    private void setHelpAdapter(PostListEntity bean) {
        if (pageNo == 1) {
            helpAdapter.setDataList(bean.getRows());
        } else {
            helpAdapter.appendList(bean.getRows());
        }
        if (helpAdapter.getCount() >= bean.getCount()) {
            swipeToLoadLayout.setLoadMoreEnabled(false);
        } else {
            swipeToLoadLayout.setLoadMoreEnabled(true);
        }
    }

    private OnRefreshListener refreshListener = new OnRefreshListener() {
        @Override
        public void onRefresh() {
            // Resets to the first page and reloads the profile together with the list for the
            // current type, so tab changes and pull to refresh both start from page 1.
            pageNo = 1;
            presenter.userCenterRequest(userId);
            presenter.postListRequest(pageNo, type, userId);
        }
    };

    private OnLoadMoreListener loadMoreListener = new OnLoadMoreListener() {
        @Override
        public void onLoadMore() {
            // pageNo is advanced before the request and loadMorePending is marked, so onFailure
            // can tell a failed load more apart and step the page back.
            pageNo++;
            loadMorePending = true;
            presenter.postListRequest(pageNo, type, userId);
        }
    };

    /**
     * 获取滑动距离
     */
    public int getScrollY() {
        View c = listView.getChildAt(0); //this is the first visible row
        if (c == null) {
            return 0;
        }
        int firstVisiblePosition = listView.getFirstVisiblePosition();
        int top = c.getTop();
        int itemHeight = c.getHeight();
        return -top + firstVisiblePosition * itemHeight;
    }

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // position - 1 converts a list position to an adapter index, because the header takes
            // position 0.
            if ((helpAdapter.getData() != null) && (helpAdapter.getItem(position - 1) != null)) {
                Intent intent = new Intent(UserCenterActivity.this, PostDetailActivity.class);
                intent.putExtra("post_id", helpAdapter.getItem(position - 1).getId());
                startActivity(intent);
            } else {
                // When the data or item is missing, the refresh indicator is started and a toast
                // is shown instead of opening the post.
                swipeToLoadLayout.setRefreshing(true);
                showToast("获取信息失败,请稍后再试");
            }
        }
    };
private AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The floating tab bar appears once the scroll reaches 47dp short of the header's bottom.
        // With headerHeight 900px and 47dp equal to 141px, it shows from 759px on.
        int distance = getScrollY();
        LoggerUtil.d("ScrollDistance", "scrollY--" + distance);
        if (distance >= (headerHeight - AppUtils.dip2px(UserCenterActivity.this, 47))) {
            suspendLayout.setVisibility(View.VISIBLE);
        } else {
            suspendLayout.setVisibility(View.GONE);
        }
    }
};

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.share_layout:
                if (type == 3) {
                    return;
                }
                // type changes before chooseType and before the refresh indicator starts, so the
                // highlight and any later postListRequest both use the new tab. No request is sent
                // from this case itself.
                type = 3;
                chooseType();
                swipeToLoadLayout.setRefreshing(true);
                break;

            case R.id.black_list_btn:
                // This action runs only when AppUtils.toNotLogin returns true; the mail and follow
                // cases are gated the same way.
                if (AppUtils.toNotLogin(UserCenterActivity.this)) {
                    if (userCenterEntity == null) {
                        showToast("获取信息异常请退出重试");
                        return;
                    }
                    // isBlack 0 means not blocked, so block; any other value unblocks.
                    // onBlackListSuccess keeps this flag current.
                    if (userCenterEntity.getIsBlack() == 0) {
                        ToBlack();
                    } else {
                        RemoveBlack();
                    }
                }
                break;
            case R.id.comment_layout:
                if (type == 2) {
                    return;
                }
                type = 2;
                chooseType();
                swipeToLoadLayout.setRefreshing(true);
                break;
            case R.id.help_layout:
                if (type == 1) {
                    return;
                }
                type = 1;
                chooseType();
                swipeToLoadLayout.setRefreshing(true);
                break;
            case R.id.left_layout:
                onBackPressed();
                break;
            case R.id.mail_img:
                if (AppUtils.toNotLogin(UserCenterActivity.this)) {
                    if (userCenterEntity == null) {
                        showToast("获取信息异常请退出重试");
                        return;
                    }
                    // The private chat prompt flag is stored before the chat opens, and the chat
                    // is skipped when RongIM has no instance. The user id and nickname come from
                    // the loaded profile.
                    SharedPreferenceUtils.putBoolean("show_priver_prompt", true, this);
                    if (RongIM.getInstance() != null) {
                        RongIM.getInstance().startPrivateChat(this, userCenterEntity.getUserId() + "", userCenterEntity.getNickName());
                    }
                }
                break;
            case R.id.atention_img:
                if (AppUtils.toNotLogin(UserCenterActivity.this)) {
                    if (userCenterEntity == null) {
                        showToast("获取信息异常请退出重试");
                        return;
                    }
                    SharedPreferenceUtils.putBoolean("show_follow_prompt", true,this);
                    // isFav 0 means not following, so a follow request is sent; any other value
                    // sends a cancel that carries the isFav value. onAttentionSuccess stores the
                    // result.
                    if (userCenterEntity.getIsFav() == 0) {
                        presenter.addAttentionRequest(userCenterEntity.getUserId());
                    } else {
                        presenter.cancelAttentionRequest(userCenterEntity.getIsFav());
                    }
                }
                break;
            case R.id.more_img:
                expand();
                break;
            case R.id.reward_user_layout:
                if (userCenterEntity == null) {
                    showToast("获取信息异常请退出重试");
                    return;
                }
                Intent reward_intent = new Intent(this, UserListActivity.class);
                reward_intent.putExtra("title", "给他打赏的人");
                // The type extra chooses which list UserListActivity shows: 6 for rewarders here,
                // 3 for fans and 2 for followed users below.
                reward_intent.putExtra("type", 6);
                reward_intent.putExtra("user_id", userCenterEntity.getUserId());
                startActivity(reward_intent);
                break;
            case R.id.attention_user_layout:
                if (userCenterEntity == null) {
                    showToast("获取信息异常请退出重试");
                    return;
                }
                Intent attention_intent = new Intent(this, UserListActivity.class);
                attention_intent.putExtra("title", "关注他的人");
                attention_intent.putExtra("type", 3);
                attention_intent.putExtra("user_id", userCenterEntity.getUserId());
                startActivity(attention_intent);
                break;
            case R.id.user_attention_layout:
                if (userCenterEntity == null) {
                    showToast("获取信息异常请退出重试");
                    return;
                }
                Intent user_attention_intent = new Intent(this, UserListActivity.class);
                user_attention_intent.putExtra("title", "他关注的人");
                user_attention_intent.putExtra("type", 2);
                user_attention_intent.putExtra("user_id", userCenterEntity.getUserId());
                startActivity(user_attention_intent);
                break;
            case R.id.avatar_img:
                if (userCenterEntity == null) {
                    showToast("获取信息异常请退出重试");
                    return;
                }
                List<String> photoList = new ArrayList<>();
                // The preview opens only when an avatar URL exists; the one URL is passed as a
                // single-item photo list.
                if (userCenterEntity != null && !TextUtils.isEmpty(userCenterEntity.getAvatar())) {
                    photoList.add(userCenterEntity.getAvatar());
                    Intent intent = new Intent(this, PhotoPreviewActivity.class);
                    intent.putStringArrayListExtra("photos_path", (ArrayList<String>) photoList);
                    intent.putExtra("position", (ArrayList<String>) photoList);
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * Shows the mail icon when the viewed user is a teacher, or when the logged-in user's id
     * equals the fixed value checked below; otherwise it is hidden. Nothing changes before the
     * profile has loaded.
     */
    public void IsShowMail() {
        if (userCenterEntity == null) {
            return;
        }
        if (userCenterEntity.getIsTeacher() == 1) {
            mail_img.setVisibility(View.VISIBLE);
        } else if (XYBApplication.getInstance().getUserId_2() == 3064) {
            mail_img.setVisibility(View.VISIBLE);
        } else {
            mail_img.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFailure(String error) {
        refreshComplete();
        if (loadMorePending && pageNo > 1) {
            pageNo--;
        }
        loadMorePending = false;
        showToast(error);
    }

    @Override
    public void onUserCenterSuccess(UserCenterEntity bean) {
        refreshComplete();
        this.userCenterEntity = bean;
        userList=new ArrayList<UserModel>();
        UserModel userModel1 = new UserModel("" + userCenterEntity.getUserId(), userCenterEntity.getNickName(), userCenterEntity.getAvatar());
        UserModel userModel2 = new UserModel(""+XYBApplication.getInstance().getUserId_2(), XYBApplication.getInstance().getUserName(), XYBApplication.getInstance().getAvatar());
        userList.add(userModel2);
        userList.add(userModel1);

        if (!TextUtils.isEmpty(bean.getAvatar())) {
            ImageUtil.loadAvatar(this, bean.getAvatar(), 55, avatarImg, R.drawable.avatar_boys_default);
        }
        // The teacher flag passed is getIsTeacher() != 0, and the fourth argument is true when the
        // VIP name is empty.
        headTypeView.setData(new UserHeadBean(bean.getNickName(), bean.getIsTeacher() != 0, bean.getUserLevel(),
                TextUtils.isEmpty(bean.getVipName()), bean.getVipIcon()));

        headTypeView.getName().setTextColor(getResources().getColor(R.color.black));
        introduceText.setText(bean.getIntro());
        signature_text.setText(bean.getSignature());
        praiseUserNumText.setText(String.valueOf(bean.getLikeNum()));
        rewardUserNumText.setText(String.valueOf(bean.getRewardTaNum()));
        attentionUserNumText.setText(String.valueOf(bean.getFansNum()));
        userAttentionNumText.setText(String.valueOf(bean.getFocusNum()));

        txt_request.setText(String.valueOf(bean.getOtherNum().getPostNum()));
        txt_Answer.setText(String.valueOf(bean.getOtherNum().getAnswerNum()));
        txt_dongtai.setText(String.valueOf(bean.getOtherNum().getCircleNum()));
        txt_collect.setText(String.valueOf(bean.getOtherNum().getFavNum()));
        txt_order.setText(bean.getOtherNum().getAllScore() + "分");
        txt_idle.setText(String.valueOf(bean.getOtherNum().getIdleNum()));
        txt_transfer.setText(String.valueOf(bean.getOtherNum().getShopNum()));
        txt_recrite.setText(String.valueOf(bean.getOtherNum().getRecruitNum()));

        atention_img.setImageResource(bean.getIsFav() != 0 ? R.drawable.follow_center_un : R.drawable.follow_center);
        blackListBtn.setText(bean.getIsBlack() != 0 ? "解除拉黑" : "拉黑");
        // Old tag views are removed before addTag runs, so a refresh does not add the same tags
        // twice.
        if (tagLayout.getChildCount() > 0) {
            tagLayout.removeAllViews();
        }
        addTag();


        // The listener is set again on every profile load. A tap opens AuthDialog; on completion
        // it opens SelectAuthDialog, which starts personal or company authentication.
        authImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                new AuthDialog(UserCenterActivity.this, new AuthDialog.OnClickListener() {
                    @Override
                    public void onComplete() {
                        new SelectAuthDialog(UserCenterActivity.this, new SelectAuthDialog.OnClickListener() {
                            @Override
                            public void onClickPersonage() {
                                startActivity(new Intent(UserCenterActivity.this, AuthActivity.class));
                            }

                            @Override
                            public void onClickCompany() {
                                startActivity(new Intent(UserCenterActivity.this, CompanyAuthActivity.class));
                            }
                        }).show();
                    }
                }).show();
            }
        });

    }

    @Override
    public void onBlackListSuccess(long isBlack) {
        if (isBlack != 0) {
            showToast("拉黑成功");
            blackListBtn.setText("解除拉黑");
        } else {
            showToast("解除拉黑成功");
            blackListBtn.setText("拉黑");
        }
        userCenterEntity.setIsBlack(isBlack);
    }

    @Override
    public void onAttentionSuccess(long isFav) {
        // The entity's isFav is updated first, so the next tap on the follow icon sends the
        // opposite request.
        userCenterEntity.setIsFav(isFav);
        atention_img.setImageResource(isFav != 0 ? R.drawable.follow_center_un : R.drawable.follow_center);
        showToast(isFav != 0 ? "关注成功" : "取消关注成功");
    }



    @Override
    public void onPostListSuccess(PostListEntity bean) {
        // Clearing loadMorePending keeps a later unrelated failure from rolling back a page that
        // did load.
        loadMorePending = false;
        refreshComplete();
        setHelpAdapter(bean);
    }

    /**
     * Opens the viewed user's secondary lists from the footer. Each case passes the loaded user
     * id, and most also pass a title. Nothing opens before the profile has loaded.
     */
    public void onFooterClick(View view) {
        if (userCenterEntity == null) {
            showToast("获取信息异常请退出重试");
            return;
        }
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.lay_dongtai:
                intent.setClass(UserCenterActivity.this, WashFriendsCircleActivity.class);
                intent.putExtra("user_id", userCenterEntity.getUserId());
                // type 1 is passed with the user id to the friends circle screen.
                intent.putExtra("type", 1);
                startActivity(intent);
                break;
            case R.id.lay_collect:
                intent.setClass(UserCenterActivity.this, NewCollectActivity.class);
                intent.putExtra("user_id", userCenterEntity.getUserId());
                intent.putExtra("title", "他的收藏");
                startActivity(intent);
                break;
            case R.id.lay_idel:
                intent.setClass(UserCenterActivity.this, MyIdleActivity.class);
                intent.putExtra("user_id", userCenterEntity.getUserId());
                intent.putExtra("title", "他的闲置");
                startActivity(intent);
                break;
            case R.id.lay_transfer:
                intent.setClass(UserCenterActivity.this, MyEquipmentTransgerActivity.class);
                intent.putExtra("user_id", userCenterEntity.getUserId());
                intent.putExtra("title", "他的转让");
                startActivity(intent);
                break;
            case R.id.lay_recruite:
                intent.setClass(UserCenterActivity.this, MyRecruit_Activity.class);
                intent.putExtra("user_id", userCenterEntity.getUserId());
                intent.putExtra("title", "他的招聘");
                startActivity(intent);
                break;
            case R.id.lay_request:
                intent.setClass(UserCenterActivity.this, UserRequestActivity.class);
                intent.putExtra("user_id", userCenterEntity.getUserId());
                intent.putExtra("title", "他的提问");
                startActivity(intent);
                break;
            case R.id.lay_Answer:
                // The answers screen receives only the user id, with no title extra.
                intent.setClass(UserCenterActivity.this, UserAnswerActivity.class);
                intent.putExtra("user_id", userCenterEntity.getUserId());
                startActivity(intent);
                break;

        }
    }

}
