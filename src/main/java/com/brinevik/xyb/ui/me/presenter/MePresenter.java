/*
 * Drives the personal page: daily sign-in, loading the page's summary data, adding a user tag and
 * fetching the about-us link. sign, addTagRequest and getAboutUrl call sendRequest with the view
 * passed in, while homePageRequest calls sendRequest_new with null in that slot. Each success
 * callback unpacks only what the view needs, such as result and score from a sign-in. Every
 * failure sends just the error code to onFailure.
 */
package com.brinevik.xyb.ui.me.presenter;

import com.google.gson.JsonObject;
import com.brinevik.xyb.entity.FlagEntity;
import com.brinevik.xyb.entity.HomePageEntity;
import com.brinevik.xyb.entity.SettingInfoEntity;
import com.brinevik.xyb.entity.SginResult;
import com.brinevik.xyb.logic.network.HttpResponseCallBack;
import com.brinevik.xyb.ui.common.BaseCommonPresenter;
import com.brinevik.xyb.ui.me.contract.MeContract;

public class MePresenter extends BaseCommonPresenter<MeContract.View> implements MeContract.Presenter {

    public MePresenter(MeContract.View view) {
        this.view = view;
    }

    @Override
    public void sign() {
        // The body is left empty, so the sign-in request carries no parameters of its own.
        JsonObject body = new JsonObject();
        sendRequest("xyb/sign/add", body, view, SginResult.class, new HttpResponseCallBack<SginResult>() {
            @Override
            public void onRequestStart() {

            }

            @Override
            public void onRequestSuccess(SginResult entity) {
                // Two fields are pulled from the entity instead of passing it whole; a null entity
                // would throw here.
                view.onSginSuccess(entity.getResult(), entity.getScore());
            }

            @Override
            public void onRequestFailed(String errcode, String errmsg) {
                view.onFailure(errcode);
            }
        });
    }

    @Override
    public void homePageRequest() {
        JsonObject body = new JsonObject();
        // Unlike the other requests in this class, this one uses sendRequest_new and passes null
        // where the others pass view.
        sendRequest_new("userInfo/my/index", body, null, HomePageEntity.class, new HttpResponseCallBack<HomePageEntity>() {
            @Override
            public void onRequestStart() {

            }

            @Override
            public void onRequestSuccess(HomePageEntity entity) {
                view.onSuccess(entity);
            }

            @Override
            public void onRequestFailed(String errcode, String errmsg) {
                view.onFailure(errcode);
            }
        });
    }

    @Override
    public void addTagRequest(String content) {
        JsonObject body = new JsonObject();
        // content goes out unchanged as tagName; no empty or length check is made here.
        body.addProperty("tagName", content);
        sendRequest("xyb/my/addUserTag", body, view, FlagEntity.class, new HttpResponseCallBack<FlagEntity>() {
            @Override
            public void onRequestStart() {

            }

            @Override
            public void onRequestFailed(String errcode, String errmsg) {
                view.onFailure(errcode);
            }

            @Override
            public void onRequestSuccess(FlagEntity result) {
                // Only the new tag's id is reported back, not its text.
                view.onAddTagSuccess(result.getId());
            }
        });
    }

    /**
     * 获取关于我们地址
     */
    public void getAboutUrl() {
        JsonObject body = new JsonObject();
        // systemType is the constant 1 on every call.
        body.addProperty("systemType", 1);
        sendRequest("xyb/my/aboutsUs", body, view, SettingInfoEntity.class, new HttpResponseCallBack<SettingInfoEntity>() {
            @Override
            public void onRequestStart() {

            }

            @Override
            public void onRequestSuccess(SettingInfoEntity settingInfoEntity) {
                // Only the URL string is passed on; the rest of the entity is discarded.
                view.onGetAbotuUrlSuccess(settingInfoEntity.getUrl());
            }

            @Override
            public void onRequestFailed(String errcode, String errmsg) {
                view.onFailure(errcode);
            }
        });
    }

}
