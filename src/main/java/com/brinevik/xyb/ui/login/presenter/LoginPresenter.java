/*
 * Drives the SMS-code login: it checks the input, posts JSON through sendRequest_new and reports
 * back to the LoginContract view. getVerifyCode asks the SMS-code endpoint for a code of type
 * "login". login sends the mobile and code to the login endpoint. On success it saves the returned
 * LoginResultEntity in XYBApplication before calling onLoginSuccess, so the login info is stored
 * by the time the view reacts.
 */
package com.brinevik.xyb.ui.login.presenter;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.brinevik.xyb.entity.LoginResultEntity;
import com.brinevik.xyb.logic.network.HttpResponseCallBack;
import com.brinevik.xyb.ui.common.BaseCommonPresenter;
import com.brinevik.xyb.ui.common.XYBApplication;
import com.brinevik.xyb.ui.login.contract.LoginContract;

/**
 * 登陆
 */
public class LoginPresenter extends BaseCommonPresenter<LoginContract.View> implements LoginContract.Presenter {

    /**
     * The view is kept in the base class field and receives every result callback.
     */
    public LoginPresenter(LoginContract.View view) {
        this.view = view;
    }

    @Override
    public void getVerifyCode(String mobile, int requestType) {
        // TextUtils.isEmpty covers both null and "", so neither sends a request.
        if (TextUtils.isEmpty(mobile)) {
            view.onVerifyCodeFailure("请输入手机号码");
            return;
        }
        JsonObject map = new JsonObject();
        map.addProperty("mobile", mobile);
        map.addProperty("type", "login");

        sendRequest_new("xiyitong/smsCode", map, view, String.class, new HttpResponseCallBack<String>() {
            @Override
            public void onRequestStart() {

            }

            @Override
            public void onRequestSuccess(String result) {
                view.onVerifyCodeSuccess();
            }

            @Override
            public void onRequestFailed(String code, String result) {
                // The first failure argument, code, is passed on as the message.
                view.onVerifyCodeFailure(code);
            }
        });
    }

    @Override
    public void login(String mobile, String code) {
        // The number is checked before the code, so with both empty only the number prompt is
        // shown.
        if (TextUtils.isEmpty(mobile)) {
            view.onLoginFailure("请输入手机号");
            return;
        }
        if (TextUtils.isEmpty(code)) {
            view.onLoginFailure("请输入验证码");
            return;
        }
        JsonObject map = new JsonObject();
        map.addProperty("mobile", mobile);
        map.addProperty("code", code);
        sendRequest_new("xiyitong/login", map, view, LoginResultEntity.class,
                new HttpResponseCallBack<LoginResultEntity>() {

                    @Override
                    public void onRequestStart() {

                    }

                    @Override
                    public void onRequestSuccess(LoginResultEntity result) {
                        XYBApplication.getInstance().saveLoginInfo(result);
                        view.onLoginSuccess(result);
                    }

                    @Override
                    public void onRequestFailed(String code, String result) {
                        view.onLoginFailure(code);
                    }
                });
    }
}
