/*
 * Adds or edits a shop record, and loads the existing shop list. AddShopInfo checks the form
 * fields in order and builds one JSON body. The shopId argument then decides whether
 * request_update or request_add posts it. The two helpers differ only in endpoint and in the
 * message they give OnSuccess. Every failure reaches the view through onFailure.
 */
package com.brinevik.xyb.ui.find.electronicbill.presenter;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.brinevik.xyb.entity.ResultEntity;
import com.brinevik.xyb.logic.network.HttpResponseCallBack;
import com.brinevik.xyb.ui.common.BaseCommonPresenter;
import com.brinevik.xyb.ui.find.electronicbill.bean.ShopListInfoEntity;
import com.brinevik.xyb.ui.find.electronicbill.contract.InputShopContract;

public class InputShopPresenter extends BaseCommonPresenter<InputShopContract.View> implements InputShopContract.Presenter {

    public InputShopPresenter(InputShopContract.View view) {
        this.view = view;
    }

    @Override
    public void AddShopInfo(String shopName,
                            String shopAddress,
                            String shopMobile,
                            String businessTime,
                            String tradeNo,
                            String shopRead, long shopId) {

        if (TextUtils.isEmpty(shopName)) {
            view.onFailure("请填写店铺名称");
            return;
        }
        if (TextUtils.isEmpty(shopAddress)) {
            view.onFailure("请填写店铺地址");
            return;
        }
        if (TextUtils.isEmpty(shopMobile)) {
            view.onFailure("请填写服务电话");
            return;
        }
        if (TextUtils.isEmpty(businessTime)) {
            view.onFailure("请填写营业时间");
            return;
        }
        if (TextUtils.isEmpty(shopRead)) {
            view.onFailure("客户须知不能为空");
            return;
        }
        JsonObject params = new JsonObject();
        params.addProperty("businessTime", businessTime);
        params.addProperty("shopAddress", shopAddress);
        params.addProperty("shopMobile", shopMobile);
        params.addProperty("shopName", shopName);
        params.addProperty("shopRead", shopRead);
        params.addProperty("tradeNo", tradeNo);
        // Example: shopId 12 sends the body plus "shopId":12 to receipt/shop/edit and reports the
        // edit-success message. shopId -1 sends it to receipt/shop/add without the key.
        if (shopId != -1) {
            params.addProperty("shopId", shopId);
            request_update(params);
        } else {
            request_add(params);
        }
    }

    /**
     * Posts to receipt/shop/edit and passes the edit-success text to OnSuccess along with the
     * result.
     */
    private void request_update(JsonObject params) {
        sendRequest_new("receipt/shop/edit", params, ResultEntity.class, new HttpResponseCallBack<ResultEntity>() {


            @Override
            public void onRequestStart() {

            }

            @Override
            public void onRequestSuccess(ResultEntity result) {
                view.OnSuccess(result, "修改成功");
            }

            @Override
            public void onRequestFailed(String msg, String code) {
                view.onFailure(msg);
            }
        });
    }

    /**
     * Posts to receipt/shop/add and passes the add-success text to OnSuccess along with the
     * result.
     */
    private void request_add(JsonObject params) {
        sendRequest_new("receipt/shop/add", params, ResultEntity.class, new HttpResponseCallBack<ResultEntity>() {


            @Override
            public void onRequestStart() {

            }

            @Override
            public void onRequestSuccess(ResultEntity result) {
                view.OnSuccess(result, "添加成功");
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
