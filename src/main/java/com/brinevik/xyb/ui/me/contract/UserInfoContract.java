/*
 * Loads the profile and saves an edited UserInfoEntity, with separate success and failure
 * callbacks for the load and the save.
 */
package com.brinevik.xyb.ui.me.contract;

import com.brinevik.xyb.entity.UserInfoEntity;
import com.brinevik.xyb.ui.common.BaseView;

/**
 * 个人资料：读取和保存
 */
public interface UserInfoContract {
    interface View extends BaseView {
        void onUserInfoSuccess(UserInfoEntity entity);

        void onUserInfoFailure(String msg);

        void onEditSuccess();

        void onEditFailure(String msg);
    }

    interface Presenter {
        void userInfoRequest();

        void editUserInfoRequest(UserInfoEntity entity);
    }
}
