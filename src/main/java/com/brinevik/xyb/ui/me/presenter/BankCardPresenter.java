/*
 * Checks three bank card fields locally and, if all are present, posts them to the add-card
 * endpoint. The result is reported to the view: validation and server errors share the view's
 * onFailure path, and success calls onSuccess without passing on the returned FlagEntity.
 */
package com.brinevik.xyb.ui.me.presenter;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.brinevik.xyb.entity.FlagEntity;
import com.brinevik.xyb.logic.network.HttpResponseCallBack;
import com.brinevik.xyb.ui.common.BaseCommonPresenter;
import com.brinevik.xyb.ui.me.contract.BankCardContract;

/**
 * 银行卡管理
 */

public class BankCardPresenter extends BaseCommonPresenter<BankCardContract.View> implements BankCardContract.Presenter {
    public BankCardPresenter(BankCardContract.View view) {
        this.view = view;
    }


    @Override
    public void addRequest(String cardPeopleName, String bankCard, String bankName) {
        // Checks run in field order and stop at the first empty one, so with both name and card
        // number blank only the name message shows; TextUtils.isEmpty treats null as empty.
        if (TextUtils.isEmpty(cardPeopleName)) {
            view.onFailure("请输入持卡人姓名");
            return;
        } else if (TextUtils.isEmpty(bankCard)) {
            view.onFailure("请输入银行卡卡号");
            return;
        } else if (TextUtils.isEmpty(bankName)) {
            view.onFailure("请输入开户行名称");
            return;
        }

        JsonObject params = new JsonObject();
        // The argument cardPeopleName is sent under the key cardPersonName.
        params.addProperty("cardPersonName", cardPeopleName);//持卡人姓名
        params.addProperty("cardNo", bankCard);//银行卡卡号
        params.addProperty("bankName", bankName);//开户行名称
        sendRequest("xyb/my/addBankCard", params, view, FlagEntity.class, new HttpResponseCallBack<FlagEntity>() {
            @Override
            public void onRequestStart() {

            }

            @Override
            public void onRequestFailed(String errorMessage, String errorCode) {
                view.onFailure(errorMessage);
            }

            @Override
            public void onRequestSuccess(FlagEntity flagEntity) {
                view.onSuccess();
            }
        });
    }

    @Override
    public void editRequest(long id,String cardPeopleName, String bankCard, String bankName) {

    }
}
