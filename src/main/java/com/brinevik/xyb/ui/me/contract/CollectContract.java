/*
 * Lists collected posts page by page and cancels collections, reporting a PostListEntity, a bare
 * cancel success, or a failure message.
 */
package com.brinevik.xyb.ui.me.contract;

import com.brinevik.xyb.entity.PostListEntity;
import com.brinevik.xyb.ui.common.BaseView;

/**
 * 收藏的帖子：列表、取消收藏
 */
public interface CollectContract {
    interface View extends BaseView {
        void onCollectListSuccess(PostListEntity postListEntity);

        void onCancelCollectSuccess();

        void onFailure(String msg);
    }

    interface Presenter {
        void collectListRequest(int pageNo);

        /**
         * cids arrives as a single String.
         */
        void cancelCollectRequest(String cids);
    }
}
