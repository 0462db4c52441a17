/*
 * Sends requests for one order id and passes each reply to the view: loading the order detail,
 * deleting the order and paying again. Each method builds a JSON body with the orderId and posts
 * it to its own path through sendRequest_new, naming the reply type to parse into. Its callback
 * sends a failure message to view.onFailure and a success to a matching view method. The view set
 * in the constructor is shared by all three callbacks, and the start hooks do nothing.
 */
package com.brinevik.xyb.ui.shopping.presenter;

import com.google.gson.JsonObject;
import com.brinevik.xyb.entity.ResultEntity;
import com.brinevik.xyb.logic.network.HttpResponseCallBack;
import com.brinevik.xyb.ui.common.BaseCommonPresenter;
import com.brinevik.xyb.ui.shopping.bean.OrderfDetailEntity;
import com.brinevik.xyb.ui.shopping.contract.OrderDetailContract;

public class OrderDetailPresenter extends BaseCommonPresenter<OrderDetailContract.View> implements OrderDetailContract.Presenter {


    public OrderDetailPresenter(OrderDetailContract.View view) {
        // The inherited view field must be set before any request is sent, because every callback
        // below calls it.
        this.view = view;
    }

    @Override
    public void getData(String orderId) {
        JsonObject param = new JsonObject();
        param.addProperty("orderId", orderId);
        // The reply is parsed as OrderfDetailEntity and passed whole to view.onSuccess; on failure
        // the error code is dropped and only the message reaches the view.
        sendRequest_new("mall/order/detail", param, view, OrderfDetailEntity.class, new HttpResponseCallBack<OrderfDetailEntity>() {
            @Override
            public void onRequestFailed(String message, String errorCode) {
                view.onFailure(message);
            }

            @Override
            public void onRequestSuccess(OrderfDetailEntity result) {
                view.onSuccess(result);
            }

            @Override
            public void onRequestStart() {

            }
        });
    }

    @Override
    public void DelateOrder(String orderId) {
        JsonObject param = new JsonObject();
        param.addProperty("orderId", orderId);
        sendRequest_new("mall/order/del", param, view, ResultEntity.class, new HttpResponseCallBack<ResultEntity>() {
            @Override
            public void onRequestFailed(String message, String errorCode) {
                view.onFailure(message);
            }

            @Override
            public void onRequestSuccess(ResultEntity result) {
                view.onDeleteOrderSuccess(result);
            }

            @Override
            public void onRequestStart() {

            }
        });
    }

    @Override
    public void toPayMoney(String orderId, int payWay) {

        JsonObject param = new JsonObject();
        param.addProperty("orderId", orderId);
        param.addProperty("payWay", payWay);
        // payChannel is always sent as 1, while payWay comes from the caller.
        param.addProperty("payChannel", 1);
        sendRequest_new("mall/order/repay", param, view, ResultEntity.class, new HttpResponseCallBack<ResultEntity>() {
            @Override
            public void onRequestFailed(String message, String errorCode) {
                view.onFailure(message);
            }

            @Override
            public void onRequestSuccess(ResultEntity result) {
                view.onPayMoneySuccess(result);
            }

            @Override
            public void onRequestStart() {

            }
        });
    }
}
