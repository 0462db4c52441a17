/*
 * Adds a user to the block list, removes an entry and pages through the list. Each method builds a
 * JsonObject and passes it to the inherited sendRequest with a callback that forwards the parsed
 * result to a matching view method. None of the three does anything on request start, and every
 * failure goes to onFailure with the server's message.
 */
package com.brinevik.xyb.ui.me.presenter;

import com.google.gson.JsonObject;
import com.brinevik.xyb.entity.BlackListEntity;
import com.brinevik.xyb.entity.BooleanResultEntity;
import com.brinevik.xyb.entity.ResultEntity;
import com.brinevik.xyb.logic.network.HttpResponseCallBack;
import com.brinevik.xyb.ui.common.BaseCommonPresenter;
import com.brinevik.xyb.ui.me.contract.BlackListContract;

/**
 * 黑名单
 */

public class BlackListPresenter extends BaseCommonPresenter<BlackListContract.View> implements BlackListContract.Presenter {
    public BlackListPresenter(BlackListContract.View view) {
        this.view = view;
    }

    @Override
    public void blackListUserRequest(long userId) {
        JsonObject params = new JsonObject();
        // The value is sent under the key blackUserId here, while cancelBlackListUserRequest sends
        // its single value under the key id, so the two endpoints take different keys.
        params.addProperty("blackUserId", userId);//黑名单ID
        sendRequest("xyb/xybBlacklist/add", params, view, ResultEntity.class, new HttpResponseCallBack<ResultEntity>() {
            @Override
            public void onRequestStart() {

            }

            @Override
            public void onRequestFailed(String errorMessage, String errorCode) {
                view.onFailure(errorMessage);
            }

            @Override
            public void onRequestSuccess(ResultEntity resultEntity) {
                view.onAddBlackListSuccess(resultEntity);
            }
        });
    }

    @Override
    public void cancelBlackListUserRequest(long userId) {
        JsonObject params = new JsonObject();
        // The del endpoint receives the value under the key id, not blackUserId.
        params.addProperty("id", userId);//黑名单用户Id
        sendRequest("xyb/xybBlacklist/del", params, view, BooleanResultEntity.class, new HttpResponseCallBack<BooleanResultEntity>() {
            @Override
            public void onRequestStart() {

            }

            @Override
            public void onRequestFailed(String errorMessage, String errorCode) {
                view.onFailure(errorMessage);
            }

            @Override
            public void onRequestSuccess(BooleanResultEntity booleanResultEntity) {
                view.onCancelBlackListSuccess(booleanResultEntity);
            }
        });
    }

    @Override
    public void getBlackList(int pageNo) {
        JsonObject params = new JsonObject();
        params.addProperty("pageNo", pageNo);
        // Page size is fixed at 10, and this call uses the sendRequest overload without the view
        // argument, unlike the add and delete calls above.
        params.addProperty("pageSize", 10);
        sendRequest("xyb/xybBlacklist/lists", params, BlackListEntity.class, new HttpResponseCallBack<BlackListEntity>() {
            @Override
            public void onRequestStart() {

            }

            @Override
            public void onRequestFailed(String errorMessage, String errorCode) {
                view.onFailure(errorMessage);
            }

            @Override
            public void onRequestSuccess(BlackListEntity blackListEntity) {
                view.onSuccess(blackListEntity);
            }
        });
    }
}
