/*
 * Loads pages of after-sale order goods for its view. The constructor stores the view in the
 * inherited field. getListData builds a JSON body with the page number and a fixed page size of
 * 10, then sends it to the order-goods list endpoint, expecting an AfterSaleListEntity. It hands
 * either the error message or the parsed page back to the view; the start callback does nothing.
 */
package com.brinevik.xyb.ui.shopping.presenter;

import com.google.gson.JsonObject;
import com.brinevik.xyb.logic.network.HttpResponseCallBack;
import com.brinevik.xyb.ui.common.BaseCommonPresenter;
import com.brinevik.xyb.ui.shopping.bean.AfterSaleListEntity;
import com.brinevik.xyb.ui.shopping.contract.AfterSaleContract;

/**
 * ui.shopping.presenter
 */
public class AfterSalePresenter extends BaseCommonPresenter<AfterSaleContract.View> implements AfterSaleContract.Presenter {
    public AfterSalePresenter(AfterSaleContract.View view) {
        this.view=view;
    }

    @Override
    public void getListData(int pageindex) {
        final JsonObject object =new JsonObject();
        object.addProperty("pageNo",pageindex);
        object.addProperty("pageSize",10);

        sendRequest_new("mall/orderGoods/list", object, AfterSaleListEntity.class, new HttpResponseCallBack<AfterSaleListEntity>() {
            @Override
            public void onRequestStart() {

            }

            @Override
            public void onRequestFailed(String message, String errorCode) {
                view.onFailure(message);
            }

            @Override
            public void onRequestSuccess(AfterSaleListEntity data) {
                view.getListSuccess(data);
            }
        });
    }
}
