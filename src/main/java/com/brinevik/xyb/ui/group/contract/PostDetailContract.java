/*
 * Ties the post detail screen's presenter to a view that gets one callback per result. Requests
 * cover the post itself, its comments and goods, following the post or its author, collecting,
 * praising posts and comments, rewards, complaints, invitations and deleting a comment reply. The
 * comment list and rewards have their own failure callbacks, and other failures share onFailure.
 */
package com.brinevik.xyb.ui.group.contract;

import com.brinevik.xyb.entity.BooleanResultEntity;
import com.brinevik.xyb.entity.PostCommentListEntity;
import com.brinevik.xyb.entity.PostDetailResultEntity;
import com.brinevik.xyb.entity.ResultEntity;
import com.brinevik.xyb.entity.RewardListEntity;
import com.brinevik.xyb.entity.VideoGoodsListEntity;
import com.brinevik.xyb.ui.common.BaseView;

/**
 * 帖子详情
 */
public interface PostDetailContract {
    interface View extends BaseView {
        void onAttentionPostSuccess(long flag);

        void onCollectPostSuccess(long flag);

        void onDetailSuccess(PostDetailResultEntity entity);

        void onFailure(String msg);

        /**
         * Unpraise and praise answer with different entity types: BooleanResultEntity here, and
         * ResultEntity in onPraisePostSuccess.
         */
        void onUnPraisePostSuccess(long flag, BooleanResultEntity entity);

        void onRewardListSuccess(RewardListEntity entity);

        void onRewardSuccess();

        /**
         * Reward failures carry a code as well as the message, unlike onFailure.
         */
        void onRewardFailure(String msg, String code);

        void onCommentSuccess(long commentId, String addTime);

        void onCommentListSuccess(PostCommentListEntity entity);

        void onCommentListFailure(String msg);

        void onPraisePostSuccess(long flag, ResultEntity entity);

        void onComplaintsSuccess(ResultEntity entity, int mode);

        void onAddCommentSuccess();

        void onPraiseCommentSuccess(int position, long flag);

        void onInviteSuccess(int position);

        void onAttentionUserSuccess(long flag);

        void onGoodsListSuccess(VideoGoodsListEntity entity);

        void onDelCommentReplySuccess();
    }

    interface Presenter {
        void attentionPostRequest(long postId);

        void attentionUserRequest(long userId);

        /**
         * Each cancel request takes an id, not the post or user id that its matching add request
         * takes.
         */
        void cancelAttentionPostRequest(long id);

        void cancelAttentionUserRequest(long id);

        void cancelCollectPostRequest(long id);

        /**
         * The list position travels with the request so that onPraiseCommentSuccess can tell which
         * comment row to update; inviteRequest does the same for onInviteSuccess.
         */
        void cancelPraiseCommentRequest(int position, long id);

        void cancelPraisePostRequest(long id);

        void collectPostRequest(long postId);

        void rewardListRequest();

        void addRewardRequest(long authorId, long commentId, long postId, String money);

        void commentListRequest(int pageNo, int order, long postId);

        void commentRequest(String content, long postId, long replyCommentId, long replyUserId);

        void complaintsRequest(long postId, long commentId, String content, int type);

        void delCommentReplyRequest(long id);

        void detailRequest(long postId);

        void getGoodsList(long postId);

        void inviteRequest(long invitationId, long postId, int position);

        void praiseCommentRequest(int position, long authorId, long postId, long commentId);

        void praisePostRequest(long authorId, long postId);
    }
}
