/*
 * Checks a new password entered twice and sends it to one of two endpoints. findPwdRequest serves
 * the forgotten-password flow and carries the phone number and verification code, while submit
 * sets a password and sends both entries. The two share the same checks and report through
 * onSubmitSuccess or onSubmitFailure, with the first failure argument as the message.
 */
package com.brinevik.xyb.ui.login.presenter;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.brinevik.xyb.entity.LoginResultEntity;
import com.brinevik.xyb.logic.network.HttpResponseCallBack;
import com.brinevik.xyb.ui.common.BaseCommonPresenter;
import com.brinevik.xyb.ui.login.contract.PasswordSettingContract;

/**
 * 密码设置
 */
public class PasswordSettingPresenter extends BaseCommonPresenter<PasswordSettingContract.View>
        implements PasswordSettingContract.Presenter {

    public PasswordSettingPresenter(PasswordSettingContract.View view) {
        this.view = view;
    }

    /**
     * pmobile and verfyCode are not checked here and go into the request as given; only the
     * password pair is validated.
     */
    @Override
    public void findPwdRequest(String password, String passwordRe, String pmobile, String verfyCode) {
        if (TextUtils.isEmpty(password)) {
            view.onSubmitFailure("新密码不能为空");
            return;
        }
        if (TextUtils.isEmpty(passwordRe)) {
            view.onSubmitFailure("新密码确认不能为空");
            return;
        }
        // password is known to be non-empty here, so equals is never called on null. The
        // comparison is case-sensitive, so "abc" against "abC" fails with the mismatch message.
        if (!password.equals(passwordRe)) {
            view.onSubmitFailure("两次密码输入不一致");
            return;
        }
        JsonObject map = new JsonObject();
        map.addProperty("password", password);
        map.addProperty("mobile", pmobile);
        map.addProperty("code", verfyCode);
        sendRequest("xyb/uc/setPwdForgot", map, view, LoginResultEntity.class, new HttpResponseCallBack<LoginResultEntity>() {

            @Override
            public void onRequestStart() {

            }

            @Override
            public void onRequestSuccess(LoginResultEntity result) {
                view.onSubmitSuccess(result);
            }

            @Override
            public void onRequestFailed(String code, String result) {
                view.onSubmitFailure(code);
            }
        });
    }

    @Override
    public void submit(String password, String passwordRe) {
        if (TextUtils.isEmpty(password)) {
            view.onSubmitFailure("新密码不能为空");
            return;
        }
        if (TextUtils.isEmpty(passwordRe)) {
            view.onSubmitFailure("新密码确认不能为空");
            return;
        }
        if (!password.equals(passwordRe)) {
            view.onSubmitFailure("两次密码输入不一致");
            return;
        }
        JsonObject map = new JsonObject();
        map.addProperty("password", password);
        // Unlike findPwdRequest, this request carries the confirmation entry and no phone number
        // or code.
        map.addProperty("passwordRe", passwordRe);
        sendRequest("xyb/uc/setPwd", map, view, LoginResultEntity.class, new HttpResponseCallBack<LoginResultEntity>() {

            @Override
            public void onRequestStart() {

            }

            @Override
            public void onRequestSuccess(LoginResultEntity result) {
                view.onSubmitSuccess(result);
            }

            @Override
            public void onRequestFailed(String code, String result) {
                view.onSubmitFailure(code);
            }
        });
    }
}
