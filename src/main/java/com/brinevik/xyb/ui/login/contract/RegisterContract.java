/*
 * Pairs requests for settings info, a verify code and registration with view callbacks for each.
 * register takes the mobile number, the code and an invite mobile, and verify-code failures have
 * their own callback.
 */
package com.brinevik.xyb.ui.login.contract;

import com.brinevik.xyb.entity.SettingInfoEntity;
import com.brinevik.xyb.ui.common.BaseView;

/**
 * 注册
 */
public interface RegisterContract {
    interface View extends BaseView {
        void onSettingInfoSuccess(SettingInfoEntity entity);

        void onRegisterSuccess();

        void onFailure(String msg);

        void onVerifyCodeSuccess();

        void onVerifyCodeFailure(String msg);
    }

    interface Presenter {
        void getVerifyCode(String mobile);

        void register(String mobile, String code, String inviteMobile);

        void settingInfoRequest();
    }
}
