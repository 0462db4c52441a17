/*
 * Reads and saves the user's settings and logs out, each with one sendRequest call that passes the
 * view in. The push-message switch is the only setting written. getSetting returns a
 * SettingInfoEntity that is handed to the view. Save and logout ignore the returned FlagEntity and
 * only signal success.
 */
package com.brinevik.xyb.ui.me.presenter;

import com.google.gson.JsonObject;
import com.brinevik.xyb.entity.FlagEntity;
import com.brinevik.xyb.entity.SettingInfoEntity;
import com.brinevik.xyb.logic.network.HttpResponseCallBack;
import com.brinevik.xyb.ui.common.BaseCommonPresenter;
import com.brinevik.xyb.ui.me.contract.SettingContract;

public class SettingPresenter extends BaseCommonPresenter<SettingContract.View> implements SettingContract.Presenter {

    public SettingPresenter(SettingContract.View view) {
        this.view = view;
    }

    /**
     * The body is empty, so calling this sends no request and changes nothing.
     */
    @Override
    public void clearCache() {
    }


    /**
     * The boolean is sent as msgPushFlag, a JSON true or false. The view gets onEditSuccess
     * without the server's response.
     */
    @Override
    public void editSettingInfoRequest(boolean flag) {
        JsonObject object = new JsonObject();
        object.addProperty("msgPushFlag", flag);
        sendRequest("xyb/my/saveSetting", object, view, FlagEntity.class, new HttpResponseCallBack<FlagEntity>() {
            @Override
            public void onRequestStart() {

            }

            @Override
            public void onRequestFailed(String errorMessage, String trxCode) {
                view.onFailure(errorMessage);
            }

            @Override
            public void onRequestSuccess(FlagEntity bean) {
                view.onEditSuccess();
            }
        });
    }

    /**
     * Logout sends an empty JSON object. On success the view is only told onLogoutSuccess, and the
     * parsed FlagEntity is not read.
     */
    @Override
    public void logout() {
        sendRequest("xyb/uc/logout", new JsonObject(), view, FlagEntity.class, new HttpResponseCallBack<FlagEntity>() {
            @Override
            public void onRequestStart() {

            }

            @Override
            public void onRequestFailed(String errorMessage, String trxCode) {
                view.onFailure(errorMessage);
            }

            @Override
            public void onRequestSuccess(FlagEntity bean) {
                view.onLogoutSuccess();
            }
        });
    }

    /**
     * This also sends an empty body, and the parsed settings go straight to onSettingInfoSuccess.
     */
    @Override
    public void settingInfoRequest() {
        sendRequest("xyb/my/getSetting", new JsonObject(), view, SettingInfoEntity.class, new HttpResponseCallBack<SettingInfoEntity>() {
            @Override
            public void onRequestStart() {

            }

            @Override
            public void onRequestFailed(String errorMessage, String trxCode) {
                view.onFailure(errorMessage);
            }

            @Override
            public void onRequestSuccess(SettingInfoEntity bean) {
                view.onSettingInfoSuccess(bean);
            }
        });
    }
}
