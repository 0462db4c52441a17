/*
 * Sends single-order changes from a detail screen to the server: taking clothes back, marking the
 * order entered, changing the payment method or share flag, and pushing the order to a phone
 * number. Each method adds shopId from XYBApplication.getInstance().getShopId() when it is called.
 * Success goes to a method of the view chosen per request, and each failure passes only its
 * message to onFailure. The pay field is shared between upDataPayWay and its callback.
 */
package com.brinevik.xyb.ui.find.electronicbill.presenter;

import com.google.gson.JsonObject;
import com.brinevik.xyb.entity.ResultEntity;
import com.brinevik.xyb.logic.network.HttpResponseCallBack;
import com.brinevik.xyb.ui.common.BaseCommonPresenter;
import com.brinevik.xyb.ui.common.XYBApplication;
import com.brinevik.xyb.ui.find.electronicbill.contract.WebDetailEleContract;

public class WebDetailElePresenter extends BaseCommonPresenter<WebDetailEleContract.View> implements WebDetailEleContract.Presenter {
    /**
     * Kept between calls instead of being reset on each one. A payment name that matches none of
     * the six leaves the value from the last match, or -1 if nothing has matched yet.
     */
    private int pay = -1;

    public WebDetailElePresenter(WebDetailEleContract.View view) {
        this.view = view;
    }

    @Override
    public void postTakeClothes(String id, String orderId, int adaptePosition) {
        JsonObject params = new JsonObject();
        params.addProperty("clothesIds", id);
        params.addProperty("orderId", orderId);
        params.addProperty("shopId", XYBApplication.getInstance().getShopId());
        sendRequest_new("receipt/clothes/take", params, ResultEntity.class, new HttpResponseCallBack<ResultEntity>() {


            @Override
            public void onRequestStart() {

            }

            @Override
            public void onRequestSuccess(ResultEntity result) {
                view.OnSuccess(result, adaptePosition);
            }

            @Override
            public void onRequestFailed(String msg, String code) {
                view.onFailure(msg);
            }
        });

    }

    @Override
    public void upData(String orderId, int item) {
        JsonObject params = new JsonObject();
        params.addProperty("orderId", orderId);
        params.addProperty("entryState", 1);
        params.addProperty("shopId", XYBApplication.getInstance().getShopId());
        sendRequest_new("receipt/order/edit", params, ResultEntity.class, new HttpResponseCallBack<ResultEntity>() {


            @Override
            public void onRequestStart() {

            }

            @Override
            public void onRequestSuccess(ResultEntity result) {
                view.OnUpdateSuccess(result, item);
            }

            @Override
            public void onRequestFailed(String msg, String code) {
                view.onFailure(msg);
            }
        });

    }

    @Override
    public void upDataPayWay(String orderId, String payName) {
        JsonObject params = new JsonObject();
        if ("暂不付款".equals(payName)) {
            pay = 0;
        } else if ("微信支付".equals(payName)) {
            pay = 1;
        } else if ("支付宝支付".equals(payName)) {
            pay = 2;
        } else if ("现金支付".equals(payName)) {
            pay = 3;
        } else if ("POS机支付".equals(payName)) {
            pay = 4;
        } else if ("会员卡支付".equals(payName)) {
            pay = 5;
        }
        params.addProperty("orderId", orderId);
        params.addProperty("payWay", pay);
        params.addProperty("shopId", XYBApplication.getInstance().getShopId());
        sendRequest_new("receipt/order/edit", params, ResultEntity.class, new HttpResponseCallBack<ResultEntity>() {


            @Override
            public void onRequestStart() {

            }

            @Override
            public void onRequestSuccess(ResultEntity result) {
                // The callback reads the pay field when the response arrives and passes it to
                // OnUpdatePayWaySuccess.
                view.OnUpdatePayWaySuccess(result, pay);
            }

            @Override
            public void onRequestFailed(String msg, String code) {
                view.onFailure(msg);
            }
        });

    }

    @Override
    public void updateIsShare(String orderId, String isShare, int item) {
        JsonObject params = new JsonObject();
        params.addProperty("orderId", orderId);
        params.addProperty("is_share", isShare);
        params.addProperty("shopId", XYBApplication.getInstance().getShopId());
        sendRequest_new("receipt/order/edit", params, ResultEntity.class, new HttpResponseCallBack<ResultEntity>() {


            @Override
            public void onRequestStart() {

            }

            @Override
            public void onRequestSuccess(ResultEntity result) {
                view.OnUpdateIsShareSuccess(result, item);
            }

            @Override
            public void onRequestFailed(String msg, String code) {
                view.onFailure(msg);
            }
        });
    }

    @Override
    public void postMsg(String orderId, String phone) {
        JsonObject params = new JsonObject();
        params.addProperty("orderId", orderId);
        params.addProperty("mobile", phone);
        params.addProperty("shopId", XYBApplication.getInstance().getShopId());
        sendRequest_new("receipt/order/push/mobile", params, ResultEntity.class, new HttpResponseCallBack<ResultEntity>() {


            @Override
            public void onRequestStart() {

            }

            @Override
            public void onRequestSuccess(ResultEntity result) {
                view.OnMsgSuccess(result);
            }

            @Override
            public void onRequestFailed(String msg, String code) {
                view.onFailure(msg);
            }
        });
    }

}
