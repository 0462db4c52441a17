/*
 * Loads one order's details, sends a refund request with a reason, and edits an order's courier
 * details or state. getData, postCancelOrder and the requests made by postUpdate each report to
 * their own view callback: onSuccess, onCancelOrderSuccess and onUpdateSuccess. Any failed request
 * passes its error code to onFailure. postUpdate can start zero, one or two edit requests, all
 * through PostData.
 */
package com.brinevik.xyb.ui.find.agentcure.presenter;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.brinevik.xyb.entity.ResultEntity;
import com.brinevik.xyb.logic.network.HttpResponseCallBack;
import com.brinevik.xyb.ui.common.BaseCommonPresenter;
import com.brinevik.xyb.ui.find.agentcure.contract.DetailShopAgmentCureContract;
import com.brinevik.xyb.ui.find.bean.OrderAgmentCureEntity;

public class DetailShopAgmentCurePresenter extends BaseCommonPresenter<DetailShopAgmentCureContract.View> implements DetailShopAgmentCureContract.Presenter {

    public DetailShopAgmentCurePresenter(DetailShopAgmentCureContract.View view) {
        this.view = view;
    }


    /**
     * str is a label passed back to onUpdateSuccess, so the view can tell which edit has finished.
     * The result value is not checked here.
     */
    public void PostData(JsonObject jsonObject, final String str) {
        sendRequest_new("treat/order/edit", jsonObject, ResultEntity.class,
                new HttpResponseCallBack<ResultEntity>() {
                    @Override
                    public void onRequestStart() {

                    }

                    @Override
                    public void onRequestSuccess(ResultEntity result) {
                        view.onUpdateSuccess(result, str);
                    }

                    @Override
                    public void onRequestFailed(String errorCode, String errorMsg) {
                        view.onFailure(errorCode);
                    }
                });

    }

    @Override
    public void getData(long id) {
        JsonObject jsonObject = new JsonObject();
        // The order is looked up by its id alone.
        jsonObject.addProperty("orderId", id);

        sendRequest_new("treat/order/info", jsonObject, OrderAgmentCureEntity.class,
                new HttpResponseCallBack<OrderAgmentCureEntity>() {
                    @Override
                    public void onRequestStart() {

                    }

                    @Override
                    public void onRequestSuccess(OrderAgmentCureEntity result) {
                        view.onSuccess(result);
                    }

                    @Override
                    public void onRequestFailed(String errorCode, String errorMsg) {
                        view.onFailure(errorCode);
                    }
                });
    }




    @Override
    public void postCancelOrder(long id, long id1, String cancelRemark) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("shopId", id);
        jsonObject.addProperty("orderId", id1);
        jsonObject.addProperty("reason", cancelRemark);
        sendRequest_new("treat/order/refund", jsonObject, ResultEntity.class,
                new HttpResponseCallBack<ResultEntity>() {
                    @Override
                    public void onRequestStart() {

                    }

                    @Override
                    public void onRequestSuccess(ResultEntity result) {
                        view.onCancelOrderSuccess(result);

                    }

                    @Override
                    public void onRequestFailed(String errorCode, String errorMsg) {
                        view.onFailure(errorCode);
                    }
                });
    }

    @Override
    public void postUpdate(long shopID, long orderID, String expressNum, String type,int treatState) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("shopId", shopID);
        jsonObject.addProperty("orderId", orderID);
        // The courier name in type is sent only when a tracking number is present.
        if (!TextUtils.isEmpty(expressNum)) {
            jsonObject.addProperty("courierName", type);
            jsonObject.addProperty("courierOrderId", expressNum);
            PostData(jsonObject, "修改快递信息");
        }
        // A treatState of -1 means the state is not changed. For example, expressNum "X1" with
        // treatState 2 sends two requests, and the second body also contains the courier fields,
        // because both requests share the same JsonObject.
        if (treatState != -1){
            jsonObject.addProperty("treatState", treatState);
            PostData(jsonObject, "修改状态");
        }

    }
}
