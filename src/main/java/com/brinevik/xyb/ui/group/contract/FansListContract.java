/*
 * Declares a paged user-list request keyed by a circle id, and view callbacks that receive the
 * resulting list or an error message.
 */
package com.brinevik.xyb.ui.group.contract;

import com.brinevik.xyb.entity.UserListEntity;

/**
 * 点赞的人（粉丝列表）
 */
public interface FansListContract {
    interface View {
        void onSuccess(UserListEntity mUserListEntity);

        void onFailure(String errorMessage);
    }

    interface Presenter {
        void postListRequest(int page, long circleId);
    }
}
