/*
 * Loads pages of receipt orders with optional filters, and marks a single order as entered. Both
 * methods build a JsonObject and send it with sendRequest_new. Each response goes to the view with
 * any row index it needs, and each failure message goes to onFailure.
 */
package com.brinevik.xyb.ui.find.electronicbill.presenter;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.brinevik.xyb.entity.ResultEntity;
import com.brinevik.xyb.logic.network.HttpResponseCallBack;
import com.brinevik.xyb.ui.common.BaseCommonPresenter;
import com.brinevik.xyb.ui.common.XYBApplication;
import com.brinevik.xyb.ui.find.electronicbill.bean.ElectronicBillListBean;
import com.brinevik.xyb.ui.find.electronicbill.contract.ElectronicBillContract;

public class ElectronicBillPresenter extends BaseCommonPresenter<ElectronicBillContract.View> implements ElectronicBillContract.Presenter {
    public ElectronicBillPresenter(ElectronicBillContract.View view) {
        this.view = view;
    }

    @Override
    public void getDataList(int pageNo, int clothesState, int enryState, String conv) {
        JsonObject params = new JsonObject();
        params.addProperty("pageNo", pageNo);
        if (clothesState != -1)
            params.addProperty("clothesState", clothesState);
        if (enryState != -1)
            params.addProperty("entryState", enryState);
        if (!TextUtils.isEmpty(conv))
            params.addProperty("condition", conv);
        sendRequest_new("receipt/order/list", params, ElectronicBillListBean.class, new HttpResponseCallBack<ElectronicBillListBean>() {


            @Override
            public void onRequestStart() {

            }

            @Override
            public void onRequestSuccess(ElectronicBillListBean result) {
                view.OnSuccess(result);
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
        System.out.println("...getShopId...." + XYBApplication.getInstance().getShopId());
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
}
