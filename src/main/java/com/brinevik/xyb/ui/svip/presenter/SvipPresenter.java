/*
 * Loads one list for the SvipContract view: getData posts an empty JSON object to
 * mall/orderGoods/list and hands the reply, read as AfterSaleListEntity from the shopping package,
 * to view.onSuccess.
 */
package com.brinevik.xyb.ui.svip.presenter;

import com.google.gson.JsonObject;
import com.brinevik.xyb.logic.network.HttpResponseCallBack;
import com.brinevik.xyb.ui.common.BaseCommonPresenter;
import com.brinevik.xyb.ui.shopping.bean.AfterSaleListEntity;
import com.brinevik.xyb.ui.svip.contract.SvipContract;

public class SvipPresenter extends BaseCommonPresenter<SvipContract.View> implements SvipContract.Presenter {


    public SvipPresenter(SvipContract.View view) {
        this.view = view;
    }

    @Override
    public void getData() {
        JsonObject obj = new JsonObject();

        sendRequest_new("mall/orderGoods/list", obj, AfterSaleListEntity.class, new HttpResponseCallBack<AfterSaleListEntity>() {

            @Override
            public void onRequestStart() {

            }

            @Override
            public void onRequestFailed(String returnCode, String errMsg) {
                // As in the other presenters of this package, only returnCode is passed to the
                // view and errMsg is dropped.
                view.onFailure(returnCode);
            }

            @Override
            public void onRequestSuccess(AfterSaleListEntity result) {
                view.onSuccess(result);
            }
        });

    }

}
