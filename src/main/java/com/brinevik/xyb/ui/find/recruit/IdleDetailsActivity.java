/*
 * Shows a post passed in as a RecruitEntity together with its comment list. onCreate installs the
 * layout and attaches an IdleDetailsPresenter. It then copies the post id, owner id, nickname and
 * avatar out of the "relate_data" extra and asks the presenter for the first page of comments.
 * initView builds the RecyclerView over mList, and bindEvent routes the four bottom text views to
 * onClick and registers the adapter's comment callbacks. Replies arrive through the
 * IdleDetailsContract.View callbacks declared below.
 */
package com.brinevik.xyb.ui.find.recruit;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.brinevik.xyb.R;
import com.brinevik.xyb.entity.BooleanResultEntity;
import com.brinevik.xyb.entity.PostCommentEntity;
import com.brinevik.xyb.entity.PostCommentListEntity;
import com.brinevik.xyb.entity.PostCommentReplyEntity;
import com.brinevik.xyb.entity.ResultEntity;
import com.brinevik.xyb.entity.RewardListEntity;
import com.brinevik.xyb.ui.common.BaseActivity;
import com.brinevik.xyb.ui.find.bean.EquipmentTransferEntity;
import com.brinevik.xyb.ui.find.bean.RecruitEntity;
import com.brinevik.xyb.ui.find.recruit.adapter.IdleDetailsAdapter;
import com.brinevik.xyb.ui.find.recruit.contract.IdleDetailsContract;
import com.brinevik.xyb.ui.find.recruit.presenter.IdleDetailsPresenter;
import com.brinevik.xyb.ui.group.CommentActivity;
import com.brinevik.xyb.view.swipetoloadlayout.SwipeToLoadLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 闲置转让详情
 */

public class IdleDetailsActivity extends BaseActivity<IdleDetailsPresenter> implements IdleDetailsContract.View {
    private SwipeToLoadLayout loadLayout;
    private RecyclerView mRecyclerView;
    private IdleDetailsAdapter adapter;
    /**
     * Backing list handed to IdleDetailsAdapter in initView; it starts empty.
     */
    private List<PostCommentEntity> mList;
    private TextView mSendMessage;
    private TextView mToChat;
    private TextView mToCall;
    private TextView mCollectv;
    // 动态详情
    private RecruitEntity recruitEntity;
    /**
     * Stays -1 when the intent carries no RecruitEntity, and in that case -1 is what
     * commentListRequest sends as the post id.
     */
    private long Id = -1;// 帖子id
    private long userid = -1;// 用户id
    /**
     * Page index sent with each comment query; it starts at 1 and nothing in this class changes
     * it.
     */
    private int pageNo = 1;
    protected String avatar;// 头像
    protected String user_name;// 名字
    private String mCurrentUrl;
    protected String mTitle;
    private final int orderType = 3;// 排序类型    1时间升序2时间降序3热门
    /**
     * Sent with orderType and Id on every comment query; the value 1 ties the comments to a post,
     * per the codes listed beside it.
     */
    private int relateType = 1;// 关联类型    0 普通 1发帖 2评论 3回复

    @Override
    public void initView() {
        // mList must exist before the adapter is built from it further down.
        mList = new ArrayList<>();
        loadLayout = (SwipeToLoadLayout) findViewById(R.id.swipeToLoadLayout);
        mRecyclerView = (RecyclerView) findViewById(R.id.swipe_target);
        mSendMessage = (TextView) findViewById(R.id.idle_details_sendmessage);
        mToChat = (TextView) findViewById(R.id.idle_details_tochat);
        mToCall = (TextView) findViewById(R.id.idle_details_call);
        mCollectv = (TextView) findViewById(R.id.idle_details_collectv);
        // The RecyclerView needs a layout manager before it can lay out any rows; this one stacks
        // them vertically.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        adapter = new IdleDetailsAdapter(mList, this);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void bindEvent() {
        // The activity itself is the listener, so taps on all four views land in onClick, which
        // switches on the view id.
        mSendMessage.setOnClickListener(this);
        mToChat.setOnClickListener(this);
        mToCall.setOnClickListener(this);
        mCollectv.setOnClickListener(this);
        adapter.setListener(new IdleDetailsAdapter.CommentOnClickListener() {
            @Override
            public void onCliklisener(int position) {

            }

            @Override
            public void onComment(PostCommentReplyEntity entity, long replayId, int position, int reply_id) {

            }

            @Override
            public void onComplaints(long commmentId) {

            }

            @Override
            public void onMsg(long uid, String uavatar) {

            }

            @Override
            public void onPraise(int type, long id, long position) {

            }

            @Override
            public void onReward(long postId, long rewardUserId, int position) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the send-message view has a case, so clicks from the chat, call and collect views
        // match nothing and return.
        switch (v.getId()) {
            case R.id.idle_details_sendmessage:
                // Opens the comment editor with request code 100, which is the code its result
                // comes back under, and slides it in from the bottom.
                Intent intent = new Intent(this, CommentActivity.class);
                startActivityForResult(intent, 100);
                overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_bottom);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_idle_details);

        // The presenter is created before the intent is read, so commentListRequest at the end of
        // onCreate has one to call.
        createPresenter(new IdleDetailsPresenter(this));
        Intent intent = getIntent();
        if (intent != null) {
            mCurrentUrl = intent.getStringExtra("url");
            mTitle = intent.getStringExtra("title");
            recruitEntity = (RecruitEntity) getIntent().getSerializableExtra("relate_data");
            // The id and profile fields are filled only when relate_data holds a RecruitEntity;
            // otherwise Id and userid keep -1.
            if (recruitEntity != null) {
                Id = recruitEntity.getId();
                userid = recruitEntity.getUserId();
                user_name = recruitEntity.getNickName();
                avatar = recruitEntity.getAvatar();
            }
        }
        // Sends the first comment query at once, for example page 1, order 3, the post's id and
        // relate type 1. With no post passed in, the id sent is -1.
        commentListRequest();
    }

    @Override
    public void onAddCommentSuccess() {

    }

    @Override
    public void onDelCommentReplySuccess() {

    }

    @Override
    public void onAttentionUserSuccess(long uid) {

    }

    @Override
    public void onPraiseCommentSuccess(int praise, long commentId) {

    }

    @Override
    public void onInviteSuccess(int number) {

    }

    @Override
    public void onCollectPostSuccess(long postId) {

    }

    @Override
    public void onPraisePostSuccess(long postId, ResultEntity resultEntity) {

    }

    @Override
    public void onUnPraisePostSuccess(long postId, BooleanResultEntity resultEntity) {

    }

    @Override
    public void onAttentionPostSuccess(long postId) {

    }

    @Override
    public void onCommentSuccess(long grouid, String content) {

    }

    @Override
    public void onCommentListSuccess(PostCommentListEntity commentSimpleListEntity) {

    }

    @Override
    public void onCommentListFailure(String code) {

    }

    @Override
    public void onRewardSuccess() {

    }

    @Override
    public void onRewardFailure(String code, String msg) {

    }

    @Override
    public void onRewardListSuccess(RewardListEntity rewardListEntity) {

    }

    @Override
    public void ReportSuccess() {

    }

    @Override
    public void onFailure(String msg) {

    }

    @Override
    public void onComplaintsSuccess(ResultEntity entity, int type) {

    }

    @Override
    public void getDataSuccess(EquipmentTransferEntity bean) {

    }

    /**
     * 评论列表查询
     */
    private void commentListRequest() {
        // Forwards the paging, ordering and relation fields unchanged, so the query always uses
        // the current pageNo and Id.
        presenter.commentListRequest(pageNo, orderType, Id, relateType);
    }
}
