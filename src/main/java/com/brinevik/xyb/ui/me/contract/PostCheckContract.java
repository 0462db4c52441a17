/*
 * Loads posts under review a page at a time, returned as a PostListEntity or a message.
 */
package com.brinevik.xyb.ui.me.contract;

import com.brinevik.xyb.entity.PostListEntity;

/**
 * 帖子审核列表
 */
public interface PostCheckContract {
    interface View {
        void getListSuccess(PostListEntity entity);

        void onFailure(String msg);
    }

    interface Presenter {
        void postListRequest(int pageNo);
    }
}
