/*
 * Loads the default bank card before a withdrawal, then submits a withdrawal of a given amount to
 * a card id, reporting each result to the view. Both requests use the base sendRequest without
 * passing the view, and neither shows a loading dialog.
 */
package com.brinevik.xyb.ui.me.presenter;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.brinevik.xyb.entity.BankCardDefaultInfoEntity;
import com.brinevik.xyb.entity.ResultEntity;
import com.brinevik.xyb.logic.network.HttpResponseCallBack;
import com.brinevik.xyb.ui.common.BaseCommonPresenter;
import com.brinevik.xyb.ui.me.contract.WithdrawContract;

public class WithdrawPresenter extends BaseCommonPresenter<WithdrawContract.View> implements WithdrawContract.Presenter{

    public WithdrawPresenter(WithdrawContract.View view) {
        this.view = view;
    }

    @Override
    public void defaultBankCardRequest() {
        JsonObject params = new JsonObject();
        sendRequest("xyb/xybCash/addBefore", params, BankCardDefaultInfoEntity.class, new HttpResponseCallBack<BankCardDefaultInfoEntity>() {
            @Override
            public void onRequestStart() {

            }

            @Override
            public void onRequestSuccess(BankCardDefaultInfoEntity entity) {
                view.onDefaultBankCardSuccess(entity);
            }

            @Override
            public void onRequestFailed(String err, String code) {
                view.onFailure(err);
            }
        });
    }

    @Override
    public void withdrawRequest(long id, String money) {
        // Only emptiness is checked here, and the amount string is sent as typed, so format and
        // range are left to the server.
        if(TextUtils.isEmpty(money)){
            view.onFailure("请输入提现金额");
            return;
        }
        JsonObject params = new JsonObject();
        params.addProperty("cardId", id);
        params.addProperty("money", money);
        sendRequest("xyb/xybCash/add", params, ResultEntity.class, new HttpResponseCallBack<ResultEntity>() {
            @Override
            public void onRequestStart() {

            }

            @Override
            public void onRequestSuccess(ResultEntity entity) {
                // The content of the response is ignored, and any successful reply counts as a
                // completed withdrawal.
                view.onWithdrawSuccess();
            }

            @Override
            public void onRequestFailed(String err, String code) {
                view.onFailure(err);
            }
        });
    }

}
