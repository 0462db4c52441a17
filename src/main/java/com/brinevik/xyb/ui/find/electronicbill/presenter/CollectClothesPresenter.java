/*
 * Builds the request that creates a receipt order, and loads the shop list for the order form.
 * PostColthesInfo checks the required inputs in a fixed order, turns them into a JSON body and
 * posts it through sendRequest_new. The server result, or its failure message, goes back to the
 * view. The view is kept in the inherited field set by the constructor, and every callback reports
 * to it.
 */
package com.brinevik.xyb.ui.find.electronicbill.presenter;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.brinevik.xyb.entity.ResultEntity;
import com.brinevik.xyb.logic.network.HttpResponseCallBack;
import com.brinevik.xyb.ui.common.BaseCommonPresenter;
import com.brinevik.xyb.ui.find.electronicbill.bean.ShopListInfoEntity;
import com.brinevik.xyb.ui.find.electronicbill.contract.CollectClothesContract;

public class CollectClothesPresenter extends BaseCommonPresenter<CollectClothesContract.View> implements CollectClothesContract.Presenter {
    public CollectClothesPresenter(CollectClothesContract.View view) {
        this.view = view;
    }

    /**
     * Required inputs are checked one at a time, in this order, and the first empty one ends the
     * call with its own message. If clothesNum and payWay are both empty, only the clothing-count
     * message is shown and no request is sent. TextUtils.isEmpty treats null and "" alike.
     */
    @Override
    public void PostColthesInfo(String cardNo,
                                String customerName,
                                String customerMobile,
                                String customerAddress,
                                String clothesNum,
                                String discount,
                                String payWay,
                                String price,
                                String totalPrice,
                                String receiptTime,
                                String userName,
                                String clothes,
                                String shopId) {
        if (TextUtils.isEmpty(clothesNum)) {
            view.onFailure("衣物件数不能为空");
            return;
        }
        if (TextUtils.isEmpty(payWay)) {
            view.onFailure("请选择支付方式");
            return;
        }
        if (TextUtils.isEmpty(price)) {
            view.onFailure("请填写实收金额");
            return;
        }
        if (TextUtils.isEmpty(totalPrice)) {
            view.onFailure("获取合计金额失败");
            return;
        }
        if (TextUtils.isEmpty(receiptTime)) {
            view.onFailure("获取时间失败");
            return;
        }
        if (TextUtils.isEmpty(clothes)) {
            view.onFailure("获取衣物信息失败");
            return;
        }
        if (TextUtils.isEmpty(shopId)) {
            view.onFailure("获取店铺信息失败");
            return;
        }
        // Optional fields are added only when non-empty, so the server gets no key at all instead
        // of an empty string. An order with no card number carries no cardNo key.
        JsonObject params = new JsonObject();
        if (!TextUtils.isEmpty(cardNo))
            params.addProperty("cardNo", cardNo);
        if (!TextUtils.isEmpty(customerName))
            params.addProperty("customerName", customerName);
        if (!TextUtils.isEmpty(customerMobile))
            params.addProperty("customerMobile", customerMobile);
        if (!TextUtils.isEmpty(customerAddress))
            params.addProperty("customerAddress", customerAddress);
        if (!TextUtils.isEmpty(discount))
            params.addProperty("discount", discount);
        if (!TextUtils.isEmpty(userName))
            params.addProperty("userName", userName);

        // The required values were all checked above, so each one here is non-empty. payWay
        // travels as the string the caller passed, not as an int.
        params.addProperty("clothesNum", clothesNum);
        params.addProperty("payWay", payWay);
        params.addProperty("price", price);
        params.addProperty("totalPrice", totalPrice);
        params.addProperty("receiptTime", receiptTime);
        params.addProperty("clothes", clothes);
        params.addProperty("shopId", shopId);

        // Success hands the server's ResultEntity to OnSuccess. Failure passes only msg to
        // onFailure and drops the code. onRequestStart does nothing, so any loading indicator is
        // up to the view.
        sendRequest_new("receipt/order/add", params, ResultEntity.class, new HttpResponseCallBack<ResultEntity>() {


            @Override
            public void onRequestStart() {

            }

            @Override
            public void onRequestSuccess(ResultEntity result) {
                view.OnSuccess(result);
            }

            @Override
            public void onRequestFailed(String msg, String code) {
                view.onFailure(msg);
            }
        });

    }

    @Override
    public void getShopInfo() {

        JsonObject params = new JsonObject();
        sendRequest_new("receipt/shop/list", params, ShopListInfoEntity.class, new HttpResponseCallBack<ShopListInfoEntity>() {


            @Override
            public void onRequestStart() {

            }

            @Override
            public void onRequestSuccess(ShopListInfoEntity result) {
                view.OnSuccessShop(result);
            }

            @Override
            public void onRequestFailed(String msg, String code) {
                view.onFailure(msg);
            }
        });


    }
}
