/*
 * Pairs the comment screen's view callbacks (a failure message, a plain success, or a success
 * carrying an OkEntity) with presenter requests that submit comment text and picture paths against
 * a post or a related item.
 */
package com.brinevik.xyb.ui.group.contract;

import com.brinevik.xyb.ui.common.BaseView;
import com.brinevik.xyb.ui.find.bean.OkEntity;

/**
 * 评论
 */
public interface CommentContract {
    interface View extends BaseView {
        void onSubmitFailure(String errMsg);

        void onSubmitSuccess();

        void onSubmitSuccess1(OkEntity entity);
    }

    interface Presenter {
        void SubmitCommentRequest(String text, String mPicPaths, long postId, String recommendType, String recommendId);

        void SubmitRelateCommentRequest(String text, String mPicPaths, long circleId, long replyUserId);

        /**
         * Given an int last argument, Java picks this overload over the (long, long) one because
         * int is the closer match; passing a long reaches the circleId and replyUserId form
         * instead.
         */
        void SubmitRelateCommentRequest(String text, String mPicPaths, long relateId, int relateType);

        void SubmitRelateCommentRequest1(String text, String mPicPaths, long circleId, long replyUserId);
    }
}
