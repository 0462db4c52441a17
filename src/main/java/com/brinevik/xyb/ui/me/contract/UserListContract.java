/*
 * Lists users by type and favUserId page by page and follows or unfollows one of them.
 */
package com.brinevik.xyb.ui.me.contract;

import com.brinevik.xyb.entity.UserListEntity;
import com.brinevik.xyb.ui.common.BaseView;

/**
 * 用户列表：关注、粉丝、点赞、打赏的人
 */
public interface UserListContract {
    interface View extends BaseView {
        void onUserListSuccess(UserListEntity entity);

        void onAttentionSuccess(int position, long isFav);

        void onFailure(String msg);
    }

    interface Presenter {
        void userListRequest(int type, long favUserId, int pageNo);

        /**
         * position travels with the request so onAttentionSuccess can pair the new isFav value
         * with a row.
         */
        void addAttentionRequest(int position, long favUserId);

        void cancelAttentionRequest(int position, long id);
    }
}
