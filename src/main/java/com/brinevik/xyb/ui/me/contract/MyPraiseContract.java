/*
 * Lists praised items by type and page and cancels praises, with failures sent to onFailure.
 */
package com.brinevik.xyb.ui.me.contract;

import com.brinevik.xyb.entity.PostCommentListEntity;
import com.brinevik.xyb.entity.PostListEntity;
import com.brinevik.xyb.ui.common.BaseView;

/**
 * 我的点赞：点赞的帖子（type 1）与评论（type 2），取消点赞
 */
public interface MyPraiseContract {
    interface View extends BaseView {
        /**
         * Takes a post list and a comment list together, so one callback serves both kinds of
         * praised item.
         */
        void onPraiseListSuccess(PostListEntity postListEntity, PostCommentListEntity commentListEntity);

        void onCancelPraiseSuccess();

        void onFailure(String msg);
    }

    interface Presenter {
        void praiseListRequest(int type, int pageNo);

        /**
         * ids arrives as a single String.
         */
        void cancelPraiseRequest(String ids);
    }
}
