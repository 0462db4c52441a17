/*
 * Declares the blacklist screen: a list paged by pageNo, adding a user by userId, and removing an
 * entry, each with its own success callback and a shared onFailure.
 */
package com.brinevik.xyb.ui.me.contract;

import com.brinevik.xyb.entity.BlackListEntity;
import com.brinevik.xyb.entity.BooleanResultEntity;
import com.brinevik.xyb.entity.ResultEntity;
import com.brinevik.xyb.ui.common.BaseView;

/**
 * 黑名单
 */
public interface BlackListContract {
    interface View extends BaseView {
        void onSuccess(BlackListEntity entity);

        void onAddBlackListSuccess(ResultEntity entity);

        void onCancelBlackListSuccess(BooleanResultEntity entity);

        void onFailure(String msg);
    }

    interface Presenter {
        void getBlackList(int pageNo);

        void blackListUserRequest(long userId);

        /**
         * Takes an id rather than the userId that blackListUserRequest takes, and answers with a
         * BooleanResultEntity.
         */
        void cancelBlackListUserRequest(long id);
    }
}
