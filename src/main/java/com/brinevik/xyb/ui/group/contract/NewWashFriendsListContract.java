/*
 * Declares a paged request for new circle messages, and view callbacks that receive the resulting
 * list or an error message.
 */
package com.brinevik.xyb.ui.group.contract;

import com.brinevik.xyb.entity.NewWashFriendsListEntity;

/**
 * 洗友圈新消息列表
 */
public interface NewWashFriendsListContract {
    interface View {
        void onSuccess(NewWashFriendsListEntity listEntity);

        void onFailure(String msg);
    }

    interface Presenter {
        void postListRequest(int pageNo);
    }
}
