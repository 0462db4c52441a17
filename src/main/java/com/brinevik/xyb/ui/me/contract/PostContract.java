/*
 * Loads posts by page, filtered by postType, type and userId, optionally by dealStatus too, or
 * only commented posts, all answered through onSuccess.
 */
package com.brinevik.xyb.ui.me.contract;

import com.brinevik.xyb.entity.PostListEntity;

/**
 * 帖子列表：按类型或评论过的
 */
public interface PostContract {
    interface View {
        void onSuccess(PostListEntity entity);

        void onFailure(String msg);
    }

    interface Presenter {
        void postListRequest(int pageNo, int postType, int type, long userId);

        void postListRequest(int pageNo, int postType, int type, long userId, int dealStatus);

        void commentPostListRequest(int pageNo);
    }
}
