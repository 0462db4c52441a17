/*
 * Loads the list of recharge price options with an empty request body. The parsed
 * RechargeListEntity, or the server's error message, is passed to the view.
 */
package com.brinevik.xyb.ui.me.presenter;

import com.google.gson.JsonObject;
import com.brinevik.xyb.entity.RechargeListEntity;
import com.brinevik.xyb.logic.network.HttpResponseCallBack;
import com.brinevik.xyb.ui.common.BaseCommonPresenter;
import com.brinevik.xyb.ui.me.contract.IngotsContract;

/**
 * 充值
 */

public class IngotsPresenter extends BaseCommonPresenter<IngotsContract.View> implements IngotsContract.Presneter {
    public IngotsPresenter(IngotsContract.View view) {
        this.view = view;
    }


    @Override
    public void rechargeRequest() {
        JsonObject params = new JsonObject();
        // Nothing happens on request start, so any loading indicator for this fetch is left to the
        // view.
        sendRequest("xyb/xybPrice/lists", params, view, RechargeListEntity.class, new HttpResponseCallBack<RechargeListEntity>() {
            @Override
            public void onRequestStart() {

            }

            @Override
            public void onRequestFailed(String errorMessage, String errorCode) {
                view.onFailure(errorMessage);

            }

            @Override
            public void onRequestSuccess(RechargeListEntity rechargeListEntity) {

                view.onSuccess(rechargeListEntity);
            }
        });
    }
}
