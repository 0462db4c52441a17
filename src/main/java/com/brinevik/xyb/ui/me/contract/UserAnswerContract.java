/*
 * Pages one user's answers by pageNo and userId, delivered as UserAnswerListEntity or a failure
 * message.
 */
package com.brinevik.xyb.ui.me.contract;

import com.brinevik.xyb.entity.UserAnswerListEntity;

/**
 * 用户的回答列表
 */
public interface UserAnswerContract {
    interface View {
        void onGetListSuccess(UserAnswerListEntity entity);

        void onFailure(String msg);
    }

    interface Presenter {
        void getListRequest(int pageNo, long userId);
    }
}
