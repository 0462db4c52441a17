/*
 * Closes an order: postCancel sends the order id and the chosen reason to the order-close endpoint
 * and reports the error message or the result to the view.
 */
package com.brinevik.xyb.ui.shopping.presenter;

import com.google.gson.JsonObject;
import com.brinevik.xyb.entity.ResultEntity;
import com.brinevik.xyb.logic.network.HttpResponseCallBack;
import com.brinevik.xyb.ui.common.BaseCommonPresenter;
import com.brinevik.xyb.ui.shopping.contract.CancelOederContract;

/**
 * ui.shopping.presenter
 */
public class CancelOrderPresenter extends BaseCommonPresenter<CancelOederContract.View> implements CancelOederContract.Presenter {
    public CancelOrderPresenter(CancelOederContract.View view) {
        this.view=view;
    }

    @Override
    public void postCancel(String orderId, String cancelReason) {
        final JsonObject object =new JsonObject();
        object.addProperty("orderId",orderId);
        // The reason is sent under the key closeReason, not under the parameter's name.
        object.addProperty("closeReason",cancelReason);
        sendRequest_new("mall/order/close", object, ResultEntity.class, new HttpResponseCallBack<ResultEntity>() {
            @Override
            public void onRequestStart() {

            }

            @Override
            public void onRequestFailed(String message, String errorCode) {
                view.onFailure(message);
            }

            @Override
            public void onRequestSuccess(ResultEntity data) {
                 // The ResultEntity is passed on as received; this presenter does not inspect it.
                 view.onSuccess(data);
            }
        });
    }
}
