/*
 * Backs the registration screen with three requests: an SMS code of type "reg", the registration
 * itself, and the settings that supply the user agreement URL. Each one checks what it needs,
 * sends a JSON body through sendRequest and reports to the RegisterContract view. A successful
 * registration saves the returned login info in XYBApplication before calling onRegisterSuccess.
 * Failures of both the registration and the settings request go to onFailure.
 */
package com.brinevik.xyb.ui.login.presenter;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.brinevik.xyb.entity.FlagEntity;
import com.brinevik.xyb.entity.LoginResultEntity;
import com.brinevik.xyb.entity.SettingInfoEntity;
import com.brinevik.xyb.logic.network.HttpResponseCallBack;
import com.brinevik.xyb.ui.common.BaseCommonPresenter;
import com.brinevik.xyb.ui.common.XYBApplication;
import com.brinevik.xyb.ui.login.contract.RegisterContract;

/**
 * 注册
 */

public class RegisterPresenter extends BaseCommonPresenter<RegisterContract.View> implements RegisterContract.Presenter {

    public RegisterPresenter(RegisterContract.View view) {
        this.view = view;
    }

    @Override
    public void getVerifyCode(String mobile) {
        if (TextUtils.isEmpty(mobile)) {
            view.onVerifyCodeFailure("请输入手机号码");
            return;
        }
        JsonObject map = new JsonObject();
        map.addProperty("mobile", mobile);
        map.addProperty("type", "reg");
        sendRequest("xyb/uc/sendSmsCodeV2", map, view, FlagEntity.class, new HttpResponseCallBack<FlagEntity>() {

            @Override
            public void onRequestStart() {

            }

            @Override
            public void onRequestSuccess(FlagEntity result) {
                // A null result or a false flag sends no callback to the view at all, so no
                // countdown starts and no message is shown.
                if (result != null && result.isFlag()) {
                    view.onVerifyCodeSuccess();
                }
            }

            @Override
            public void onRequestFailed(String code, String result) {
                view.onVerifyCodeFailure(code);
            }
        });
    }

    @Override
    public void register(String mobile, String code, String inviteMobile) {
        if (TextUtils.isEmpty(mobile)) {
            view.onFailure("请输入手机号码");
            return;
        }
        if (TextUtils.isEmpty(code)) {
            view.onFailure("请输入短信验证码");
            return;
        }
        JsonObject map = new JsonObject();
        map.addProperty("mobile", mobile);
        map.addProperty("code", code);
        // The invite number is optional; when it is empty or null, the key is left out of the body
        // entirely.
        if (!TextUtils.isEmpty(inviteMobile)) {
            map.addProperty("inviteMobile", inviteMobile);
        }
        sendRequest("xyb/uc/reg", map, view, LoginResultEntity.class, new HttpResponseCallBack<LoginResultEntity>() {

            @Override
            public void onRequestStart() {

            }

            @Override
            public void onRequestSuccess(LoginResultEntity entity) {
                // A null entity ends here without saving anything or notifying the view.
                if (entity == null) return;
                // Saved before onRegisterSuccess, so whatever screen the view opens next already
                // finds the login info stored.
                XYBApplication.getInstance().saveLoginInfo(entity);
                view.onRegisterSuccess();
            }

            @Override
            public void onRequestFailed(String code, String result) {
                view.onFailure(code);
            }
        });
    }

    @Override
    public void settingInfoRequest() {
        // The settings endpoint is sent an empty JSON object as its body.
        JsonObject map = new JsonObject();
        sendRequest("xyb/my/getSetting", map, view, SettingInfoEntity.class, new HttpResponseCallBack<SettingInfoEntity>() {

            @Override
            public void onRequestStart() {

            }

            @Override
            public void onRequestSuccess(SettingInfoEntity result) {
                view.onSettingInfoSuccess(result);
            }

            @Override
            public void onRequestFailed(String code, String result) {
                view.onFailure(code);
            }
        });
    }
}
