/*
 * submit takes only the password twice, while findPwdRequest also takes a mobile number and a
 * verify code; both answer through the same two callbacks.
 */
package com.brinevik.xyb.ui.login.contract;

import com.brinevik.xyb.entity.LoginResultEntity;
import com.brinevik.xyb.ui.common.BaseView;

/**
 * 设置密码 / 找回密码
 */
public interface PasswordSettingContract {
    interface View extends BaseView {
        void onSubmitSuccess(LoginResultEntity response);

        void onSubmitFailure(String error_info);
    }

    interface Presenter {
        void findPwdRequest(String password, String passwordRe, String pmobile, String verfyCode);

        void submit(String password, String passwordRe);
    }
}
