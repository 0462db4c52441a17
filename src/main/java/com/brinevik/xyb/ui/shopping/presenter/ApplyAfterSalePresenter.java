/*
 * Drives the after-sale application screen: GetData loads the details of one ordered item, and
 * PostData submits either a return or an exchange for it. PostData fills one JSON body with the
 * order, goods, brand, item, description and picture fields. It then branches on type, adding the
 * quantity under a return- or exchange-specific key and sending the body to the matching endpoint.
 * Both submission paths report through the same view callbacks, onFailure and onPostSuccess.
 */
package com.brinevik.xyb.ui.shopping.presenter;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.brinevik.xyb.entity.ResultEntity;
import com.brinevik.xyb.logic.network.HttpResponseCallBack;
import com.brinevik.xyb.ui.common.presenter.BaseUpImagePresenter;
import com.brinevik.xyb.ui.shopping.bean.AfterSaleDetailEntity;
import com.brinevik.xyb.ui.shopping.contract.ApplyAfterSaleContract;

/**
 * ui.shopping.presenter
 */
public class ApplyAfterSalePresenter extends BaseUpImagePresenter<ApplyAfterSaleContract.View> implements ApplyAfterSaleContract.Presenter {

    /**
     * Typed view reference kept alongside the one passed to super; every callback in this class
     * calls through this field.
     */
    private ApplyAfterSaleContract.View view;

    public ApplyAfterSalePresenter(ApplyAfterSaleContract.View view) {
        super(view);
        this.view=view;
    }

    @Override
    public void GetData(String orderGoodsId) {
        // A null or empty id is rejected before any request, so the view gets an error message at
        // once and no network call is made.
        if (TextUtils.isEmpty(orderGoodsId)){
            view.onFailure("获取订单商品信息失败，请返回后重试");
            return;
        }
        final JsonObject object =new JsonObject();
        object.addProperty("orderGoodsId",orderGoodsId);
        sendRequest_new("mall/orderGoods/info", object, AfterSaleDetailEntity.class, new HttpResponseCallBack<AfterSaleDetailEntity>() {
            @Override
            public void onRequestStart() {

            }

            @Override
            public void onRequestFailed(String message, String errorCode) {
                view.onFailure(message);
            }

            @Override
            public void onRequestSuccess(AfterSaleDetailEntity data) {
                view.onSuccess(data);
            }
        });
    }

    @Override
    public void PostData(String orderId, long goodsId, long brandId,String orderGoodsId, long addressId,
                         int quantity, String desc, String pics, int type) {

        final JsonObject object =new JsonObject();
        object.addProperty("orderId",orderId);
        object.addProperty("goodsId",goodsId);
        // The brand id is sent under the key BrandId with a capital B, unlike the other keys.
        object.addProperty("BrandId",brandId);
        object.addProperty("orderGoodsId",orderGoodsId);
        object.addProperty("desc",desc);
        object.addProperty("pics",pics);

        // Only type 1 takes the return path and sends quantity as backQuantity; any other value,
        // not one specific code, takes the exchange path.
        if (type==1){//退货
            object.addProperty("backQuantity",quantity);
            backGoods(object);

        }else{//换货

            // -1 marks that no delivery address was chosen; an exchange stops here with a prompt.
            // Returns skip this check and never send addressId.
            if (addressId==-1){
                view.onFailure("请选择收货地址");
                return;
            }
            object.addProperty("addressId",addressId);
            object.addProperty("changeQuantity",quantity);
            changeGoods(object);

        }
    }

    /**
     * Sends the prepared body to the return endpoint; success and failure reach the same view
     * methods as an exchange does.
     */
    private void backGoods(JsonObject object) {
        sendRequest_new("mall/back/add", object, ResultEntity.class, new HttpResponseCallBack<ResultEntity>() {
            @Override
            public void onRequestStart() {
            }
            @Override
            public void onRequestFailed(String message, String errorCode) {
                view.onFailure(message);
            }
            @Override
            public void onRequestSuccess(ResultEntity data) {
                view.onPostSuccess(data);
            }
        });
    }

    private void changeGoods(JsonObject object) {
        sendRequest_new("mall/change/add", object, ResultEntity.class, new HttpResponseCallBack<ResultEntity>() {
            @Override
            public void onRequestStart() {

            }
            @Override
            public void onRequestFailed(String message, String errorCode) {
                view.onFailure(message);
            }
            @Override
            public void onRequestSuccess(ResultEntity data) {
                view.onPostSuccess(data);
            }
        });
    }

}
