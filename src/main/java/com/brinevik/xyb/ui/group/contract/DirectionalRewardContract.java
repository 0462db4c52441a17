/*
 * Pairs presenter requests for a post's user list and for adopting chosen users with view
 * callbacks for the list, reward and adopt results, plus one shared failure callback.
 */
package com.brinevik.xyb.ui.group.contract;

import com.brinevik.xyb.entity.BooleanResultEntity;
import com.brinevik.xyb.entity.UserListEntity;

/**
 * 悬赏定向：选择回答的人打赏或采纳
 */
public interface DirectionalRewardContract {
    interface View {
        void onUserListSuccess(UserListEntity entity);

        void onRewardSuccess(BooleanResultEntity entity);

        void onAdoptSuccess(BooleanResultEntity entity);

        void onFailure(String errorMessage);
    }

    interface Presenter {
        /**
         * idStr: the chosen authors' ids joined with commas.
         */
        void adoptRequest(String idStr, long postId);

        void userListRequest(long postId);
    }
}
