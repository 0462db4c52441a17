/*
 * Backs the order payment screen: getPreferential asks the server for the user's address and
 * coupon information, and sendPay checks the photos, assembles the order and posts it, returning
 * the parsed PayBean to view.getPaySuccess. Both methods report through the view field declared
 * here.
 */
package com.brinevik.xyb.ui.find.agentcure.presenter;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.brinevik.xyb.logic.network.HttpResponseCallBack;
import com.brinevik.xyb.ui.common.BaseCommonPresenter;
import com.brinevik.xyb.ui.find.agentcure.contract.SendPayContract;
import com.brinevik.xyb.ui.find.bean.CheckInfoEntity;
import com.brinevik.xyb.ui.find.bean.ClothingInfoEntity;
import com.brinevik.xyb.ui.find.bean.PayBean;
import com.brinevik.xyb.util.GsonUtils;

import java.util.List;

public class SendPayDataPresenter extends BaseCommonPresenter<SendPayContract.View>
        implements SendPayContract.Presenter {
    /**
     * Hides the inherited view field; the constructor and callbacks use this one.
     */
    private SendPayContract.View view;

    public SendPayDataPresenter(SendPayContract.View view) {
        this.view = view;
    }

    @Override
    public void getPreferential() {
        sendRequest_new("userInfo/checkAddressAndCoupon", new JsonObject(), CheckInfoEntity.class, new HttpResponseCallBack<CheckInfoEntity>() {
            // A failed request is ignored here: no view method is called, so the view only hears
            // back on success.
            @Override
            public void onRequestFailed(String eDesc, String eCode) {

            }

            @Override
            public void onRequestSuccess(CheckInfoEntity result) {
                view.getAddressSuccess(result);
            }

            @Override
            public void onRequestStart() {

            }
        });
    }

    @Override
    public void sendPay(long addressId, List<ClothingInfoEntity> clothes, String clothesNum, long userCouponId,
                        int payWay, String pics, String price, long shopId, String totalPrice) {
        // pics is the only field checked; an empty or null string stops the order with a message
        // and no request.
        if (TextUtils.isEmpty(pics)) {
            view.onFailure("请上传衣物图片");
            return;
        }
        JsonObject params = new JsonObject();
        params.addProperty("addressId", addressId);
        // The clothes list is serialized to a JSON string and stored as one string property, so
        // the body nests JSON text rather than an array.
        params.addProperty("clothes", GsonUtils.gosnUtils().getGson().toJson(clothes));
        params.addProperty("clothesNum", clothesNum);
        // -1 means no coupon was chosen, so userCouponId is left out.
        if (userCouponId!=-1){
            params.addProperty("userCouponId", userCouponId);
        }
        params.addProperty("payWay", payWay);
        params.addProperty("pics", pics);
        params.addProperty("price", price);
        params.addProperty("shopId", shopId);
        params.addProperty("totalPrice", totalPrice);
        sendRequest_new("treat/order/add", params, PayBean.class, new HttpResponseCallBack<PayBean>() {
            @Override
            public void onRequestFailed(String eDesc, String eCode) {
                view.onFailure(eDesc);
            }

            @Override
            public void onRequestSuccess(PayBean result) {
                view.getPaySuccess(result);
            }

            @Override
            public void onRequestStart() {

            }
        });
    }


}
