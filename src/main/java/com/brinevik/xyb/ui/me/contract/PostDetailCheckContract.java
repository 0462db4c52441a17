/*
 * Loads one post's detail by postId and sends a review decision as an int checkState with a reason
 * string; results arrive as PostDetailResultEntity and ResultEntity.
 */
package com.brinevik.xyb.ui.me.contract;

import com.brinevik.xyb.entity.PostDetailResultEntity;
import com.brinevik.xyb.entity.ResultEntity;
import com.brinevik.xyb.ui.common.BaseView;

/**
 * 帖子审核详情：通过或拒绝
 */
public interface PostDetailCheckContract {
    interface View extends BaseView {
        void onDetailSuccess(PostDetailResultEntity entity);

        void onCheckSuccess(ResultEntity entity);

        void onFailure(String msg);
    }

    interface Presenter {
        void detailRequest(long postId);

        void checkPost(int checkState, long postId, String reason);
    }
}
