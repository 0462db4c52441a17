package com.brinevik.xyb.ui.svip.presenter;

import com.google.gson.JsonObject;
import com.brinevik.xyb.entity.ResultEntity;
import com.brinevik.xyb.logic.network.HttpResponseCallBack;
import com.brinevik.xyb.ui.common.BaseCommonPresenter;
import com.brinevik.xyb.ui.svip.contract.PayContract;

/**
 * Places the recharge order of the amount (xyb/xybOrder/add, as me/PayActivity does) and hands the
 * reply, read as ResultEntity (its body the pay string), to the view. On failure only returnCode
 * is passed on.
 */
public class PayPresenter extends BaseCommonPresenter<PayContract.View> implements PayContract.Presenter {

    public PayPresenter(PayContract.View view) {
        this.view = view;
    }

    @Override
    public void postData(int payType, String money) {
        JsonObject obj = new JsonObject();
        obj.addProperty("payType", payType);
        obj.addProperty("money", money);
        sendRequest("xyb/xybOrder/add", obj, ResultEntity.class, new HttpResponseCallBack<ResultEntity>() {

            @Override
            public void onRequestStart() {

            }

            @Override
            public void onRequestFailed(String returnCode, String errMsg) {
                view.onFailure(returnCode);
            }

            @Override
            public void onRequestSuccess(ResultEntity result) {
                view.onSuccess(result);
            }
        });
    }
}
