/*
 * Sends verification submissions and a tag-list fetch to the server. Each method builds a
 * JsonObject and passes it to the inherited sendRequest with a callback that routes the outcome
 * back to the view. The personal and company submissions both post to the same add endpoint. They
 * differ in the fields they send, in the local checks they run and in the view method that is told
 * of success. Every failure, local or from the server, reaches the view through onFailure, so the
 * screen needs only one error path.
 */
package com.brinevik.xyb.ui.me.presenter;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.brinevik.xyb.entity.LabelListEntity;
import com.brinevik.xyb.entity.ResultEntity;
import com.brinevik.xyb.logic.network.HttpResponseCallBack;
import com.brinevik.xyb.ui.common.BaseCommonPresenter;
import com.brinevik.xyb.ui.me.contract.AuthContract;

/**
 * 认证
 */

public class AuthPresenter extends BaseCommonPresenter<AuthContract.View> implements AuthContract.Presenter {

    /**
     * The view is stored in the inherited field that every callback below reads, so it is set
     * before any request method can run.
     */
    public AuthPresenter(AuthContract.View view) {
        this.view = view;
    }


    @Override
    public void authRequest(String realName, String companyName, String describe, String pics) {
        // pics is a comma-separated list of uploads; TextUtils.isEmpty treats null and "" alike,
        // so either stops here before any network call.
        if (TextUtils.isEmpty(pics)) {
            view.onFailure("请上传证件照片");
            return;
        }
        // String.split drops trailing empty strings, so "a,b,c" gives 3 parts and passes, "a,b,"
        // gives 2 and fails, while "a,,c" still gives 3 and passes.
        String[] strings = pics.split(",");
        if (strings.length != 3) {
            view.onFailure("请上传相对应的证件照片");
            return;
        }


        JsonObject params = new JsonObject();
        params.addProperty("realName", realName);//真实姓名
        params.addProperty("companyName", companyName);//公司名称
        params.addProperty("personalDesc", describe);//认证说明
        params.addProperty("pics", pics);//上传照片
        sendRequest("xyb/xybUserAuth/add", params, view, ResultEntity.class, new HttpResponseCallBack<ResultEntity>() {
            @Override
            public void onRequestStart() {
                view.showLoadingDialog();
            }

            @Override
            public void onRequestFailed(String errorMessage, String errorCode) {
                view.onFailure(errorMessage);
            }

            @Override
            public void onRequestSuccess(ResultEntity resultEntity) {
                view.onAuthSuccess(resultEntity);
            }
        });

    }

    @Override
    public void companyAuthRequest(String authType, String cityId, String companyName, String personalDesc, String pics, String profession, String provinceId, String realName) {
        // No local checks are run here, unlike authRequest, so empty strings go to the server as
        // they are and null arguments become JSON nulls in the body.
        JsonObject params = new JsonObject();
        params.addProperty("authType", authType);//认证类型
        params.addProperty("cityId", cityId);//城市
        params.addProperty("companyName", companyName);//公司名称
        params.addProperty("personalDesc", personalDesc);//认证说明
        params.addProperty("pics", pics);//上传照片
        params.addProperty("profession", profession);//从事行业
        params.addProperty("provinceId", provinceId);//省份
        params.addProperty("realName", realName);//联系人
        sendRequest("xyb/xybUserAuth/add", params, view, ResultEntity.class, new HttpResponseCallBack<ResultEntity>() {
            @Override
            public void onRequestStart() {
                view.showLoadingDialog();
            }

            @Override
            public void onRequestFailed(String errorMessage, String errorCode) {
                view.onFailure(errorMessage);
            }

            @Override
            public void onRequestSuccess(ResultEntity resultEntity) {
                view.onCompanyAuthSuccess(resultEntity);
            }
        });

    }

    @Override
    public void labelRequest() {
        // The body is empty, and onRequestStart shows no loading dialog, unlike the two
        // submissions above.
        JsonObject params = new JsonObject();
        sendRequest("xyb/xybTag/lists", params, view, LabelListEntity.class, new HttpResponseCallBack<LabelListEntity>() {
            @Override
            public void onRequestStart() {

            }

            @Override
            public void onRequestFailed(String errorMessage, String errorCode) {
                view.onFailure(errorMessage);
            }

            @Override
            public void onRequestSuccess(LabelListEntity labelListEntity) {
                view.onLabelListSuccess(labelListEntity);
            }
        });
    }
}
