/*
 * Pairs one detail screen, shared by recruitment, idle and shop-transfer posts, with its
 * presenter. The View side takes the answers: loaded data, comment lists, like, favourite and
 * follow states passed as long values, and separate failure callbacks for comment lists and
 * rewards beside the general onFailure.
 */
package com.brinevik.xyb.ui.find.recruit.contract;

import com.brinevik.xyb.entity.BooleanResultEntity;
import com.brinevik.xyb.entity.PostCommentListEntity;
import com.brinevik.xyb.entity.ResultEntity;
import com.brinevik.xyb.entity.RewardListEntity;
import com.brinevik.xyb.ui.common.BaseView;
import com.brinevik.xyb.ui.find.bean.EquipmentTransferEntity;

/**
 * 招聘、闲置、店铺转让的详情：评论、收藏、点赞、举报、打赏
 */
public interface IdleDetailsContract {
    interface View extends BaseView {
        void getDataSuccess(EquipmentTransferEntity entity);

        void onCommentListSuccess(PostCommentListEntity entity);

        void onCommentListFailure(String message);

        void onCommentSuccess(long id, String time);

        void onCollectPostSuccess(long isFav);

        /**
         * Carries the comment row's list position along with the like value, so a single row can
         * be updated.
         */
        void onPraiseCommentSuccess(int position, long isLike);

        /**
         * Liking and unliking a post answer with different result types, ResultEntity and
         * BooleanResultEntity, so each has its own callback.
         */
        void onPraisePostSuccess(long isLike, ResultEntity entity);

        void onUnPraisePostSuccess(long isLike, BooleanResultEntity entity);

        void onAttentionPostSuccess(long isAtn);

        void onAttentionUserSuccess(long isAtn);

        void onComplaintsSuccess(ResultEntity entity, int type);

        void onDelCommentReplySuccess();

        void onInviteSuccess(int position);

        void onRewardSuccess();

        /**
         * Besides the message, a reward failure carries a code, so the screen can tell kinds of
         * failure apart.
         */
        void onRewardFailure(String message, String code);

        void onRewardListSuccess(RewardListEntity entity);

        void onAddCommentSuccess();

        void ReportSuccess();

        void onFailure(String message);
    }

    interface Presenter {
        void addRewardRequest(long authorId, long commentId, long postId, String money);

        void attentionPostRequest(long postId);

        void attentionUserRequest(long userId);

        void cancelAttentionPostRequest(long id);

        void cancelAttentionUserRequest(long id);

        void cancelCollectPostRequest(long ids);

        /**
         * Like praiseCommentRequest, it takes a row position, matching the position in
         * onPraiseCommentSuccess.
         */
        void cancelPraiseCommentRequest(int position, long ids);

        void cancelPraisePostRequest(long ids);

        void collectPostRequest(long relateId, int relateType);

        void commentListRequest(int pageNo, int order, long relateId, int relateType);

        void commentRequest(String content, long relateId, long replyCommentId, long replyUserId, int relateType);

        /**
         * type has a counterpart in onComplaintsSuccess, so the answer can be told apart by it.
         */
        void complaintsRequest(long postId, long commentId, String content, int type);

        void delCommentReplyRequest(long id);

        void getInfoData(int type, long id);

        /**
         * Carries a list position, as onInviteSuccess does, so the answer can point back at one
         * row.
         */
        void inviteRequest(long invitationId, long postId, int position);

        void praiseCommentRequest(int position, long authorId, long postId, long commentId);

        void praisePostRequest(long authorId, long postId);

        void rewardListRequest();
    }
}
