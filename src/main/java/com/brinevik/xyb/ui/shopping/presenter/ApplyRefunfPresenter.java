/*
 * Submits a refund request with an order id and a reason, and re-enables the given TextView once a
 * reply arrives. Unlike several presenters here, it passes the view to sendRequest_new as an extra
 * argument.
 */
package com.brinevik.xyb.ui.shopping.presenter;

import android.widget.TextView;

import com.google.gson.JsonObject;
import com.brinevik.xyb.entity.ResultEntity;
import com.brinevik.xyb.logic.network.HttpResponseCallBack;
import com.brinevik.xyb.ui.common.BaseCommonPresenter;
import com.brinevik.xyb.ui.shopping.contract.ApplyRefundContract;

/**
 * ui.shopping.presenter
 * 退款
 */
public class ApplyRefunfPresenter extends BaseCommonPresenter<ApplyRefundContract.View> implements ApplyRefundContract.Presenter {
    public ApplyRefunfPresenter(ApplyRefundContract.View view) {
        this.view=view;
    }

    @Override
    public void postData(String orderId, String reason,final TextView textView) {
        final JsonObject object =new JsonObject();
        object.addProperty("orderId",orderId);
        object.addProperty("reason",reason);

        sendRequest_new("mall/order/refund",object,view,ResultEntity.class, new HttpResponseCallBack<ResultEntity>() {
            @Override
            public void onRequestStart() {

            }

            @Override
            public void onRequestFailed(String message, String errorCode) {
                // The TextView is enabled again on both failure and success. A caller can
                // therefore disable it before calling postData to block repeat taps while the
                // request runs; it stays disabled if neither callback fires.
                textView.setEnabled(true);
                view.onFailure(message);
            }

            @Override
            public void onRequestSuccess(ResultEntity data) {
                textView.setEnabled(true);
                view.onSuccess(data);
            }
        });
    }
}
