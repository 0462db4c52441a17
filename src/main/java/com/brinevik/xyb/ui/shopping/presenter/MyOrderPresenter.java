/*
 * Backs the order list screen with four actions on orders: loading a page filtered by order state,
 * deleting an order, confirming receipt of one brand group, and requesting payment again. Each
 * action builds its own JSON body, sends it to its endpoint and turns the outcome into a call on
 * the view. All failures go to onFailure. Delete and confirm carry the caller's list position, and
 * for confirm a type as well, back to their success callbacks; the presenter itself never reads
 * these values.
 */
package com.brinevik.xyb.ui.shopping.presenter;

import com.google.gson.JsonObject;
import com.brinevik.xyb.entity.ResultEntity;
import com.brinevik.xyb.logic.network.HttpResponseCallBack;
import com.brinevik.xyb.ui.common.BaseCommonPresenter;
import com.brinevik.xyb.ui.shopping.bean.OrderListEntity;
import com.brinevik.xyb.ui.shopping.contract.MyOrderContract;

/**
 * ui.shopping.presenter
 */
public class MyOrderPresenter extends BaseCommonPresenter<MyOrderContract.View> implements MyOrderContract.Presenter {
    public MyOrderPresenter(MyOrderContract.View view) {
        this.view=view;
    }

    @Override
    public void getListData(int pageNo, int type) {
        final JsonObject object =new JsonObject();
        object.addProperty("pageNo",pageNo);
        // Pages hold 20 orders here. type is sent as orderState, so this one method covers every
        // order state, chosen only by the value passed.
        object.addProperty("pageSize",20);
        object.addProperty("orderState",type);

        sendRequest_new("mall/order/list",object, OrderListEntity.class, new HttpResponseCallBack<OrderListEntity>() {
            @Override
            public void onRequestStart() {

            }

            @Override
            public void onRequestFailed(String message, String errorCode) {
                view.onFailure(message);
            }

            @Override
            public void onRequestSuccess(OrderListEntity data) {
                view.getListSuccess(data);
            }
        });
    }

    @Override
    public void DelateOrder(String orderId,final int position) {
        // position is captured by the callback and returned unchanged with the result in
        // onDeleteOrderSuccess.
        final JsonObject object =new JsonObject();
        object.addProperty("orderId",orderId);

        sendRequest_new("mall/order/del",object,view,ResultEntity.class, new HttpResponseCallBack<ResultEntity>() {
            @Override
            public void onRequestStart() {

            }

            @Override
            public void onRequestFailed(String message, String errorCode) {
                view.onFailure(message);
            }

            @Override
            public void onRequestSuccess(ResultEntity data) {
                 view.onDeleteOrderSuccess(data,position);
            }
        });
    }

    @Override
    public void SureOrder(String orderId,String orderBarndId,final int postion,final int type) {
        final JsonObject object =new JsonObject();
        // Confirmation is per brand group: the body pairs the order id with orderBrandId, and
        // postion and type come back unchanged in onSuerOrderSuccess.
        object.addProperty("orderId",orderId);
        object.addProperty("orderBrandId",orderBarndId);

        sendRequest_new("mall/child/receive", object, view, ResultEntity.class, new HttpResponseCallBack<ResultEntity>() {
            @Override
            public void onRequestStart() {

            }

            @Override
            public void onRequestFailed(String message, String errorCode) {
                view.onFailure(message);
            }

            @Override
            public void onRequestSuccess(ResultEntity data) {
                  view.onSuerOrderSuccess(data,postion,type);
            }
        });
    }

    @Override
    public void toPayMoney(String orderId, int payway) {
        final JsonObject object =new JsonObject();
        object.addProperty("orderId",orderId);
        object.addProperty("payWay",payway);
        // payChannel is always sent as 1 while payWay comes from the caller. The returned
        // ResultEntity goes to onPayMoneySuccess without inspection.
        object.addProperty("payChannel",1);
        sendRequest_new("mall/order/repay", object, view, ResultEntity.class, new HttpResponseCallBack<ResultEntity>() {
            @Override
            public void onRequestStart() {

            }

            @Override
            public void onRequestFailed(String message, String errorCode) {
                view.onFailure(message);
            }

            @Override
            public void onRequestSuccess(ResultEntity data) {
                 view.onPayMoneySuccess(data);
            }
        });
    }
}
