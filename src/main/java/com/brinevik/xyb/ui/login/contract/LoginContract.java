/*
 * Pairs two presenter requests, sending a verify code to a mobile number and logging in with that
 * number and code, with a success and a failure callback for each step.
 */
package com.brinevik.xyb.ui.login.contract;

import com.brinevik.xyb.entity.LoginResultEntity;
import com.brinevik.xyb.ui.common.BaseView;

/**
 * 登录
 */
public interface LoginContract {
    interface View extends BaseView {
        void onVerifyCodeSuccess();

        void onVerifyCodeFailure(String error_info);

        void onLoginSuccess(LoginResultEntity response);

        void onLoginFailure(String error_info);
    }

    interface Presenter {
        void getVerifyCode(String mobile, int requestType);

        void login(String mobile, String code);
    }
}
