/*
 * Declares another user's profile page: their details, follow and unfollow, blacklist and
 * unblacklist, and their posts paged by type, each success with its own callback.
 */
package com.brinevik.xyb.ui.me.contract;

import com.brinevik.xyb.entity.PostListEntity;
import com.brinevik.xyb.entity.UserCenterEntity;
import com.brinevik.xyb.ui.common.BaseView;

/**
 * 个人中心：资料、关注、拉黑、帖子
 */
public interface UserCenterContract {
    interface View extends BaseView {
        void onUserCenterSuccess(UserCenterEntity entity);

        void onAttentionSuccess(long isFav);

        void onBlackListSuccess(long isBlack);

        void onPostListSuccess(PostListEntity entity);

        void onFailure(String msg);
    }

    interface Presenter {
        void userCenterRequest(long userId);

        void addAttentionRequest(long userId);

        /**
         * Cancelling takes an id while adding takes a userId; the blacklist pair follows the same
         * split.
         */
        void cancelAttentionRequest(long id);

        void blackListUserRequest(long userId);

        void cancelBlackListUserRequest(long id);

        void postListRequest(int pageNo, int type, long userId);
    }
}
