/*
 * Fetches invoice data for the mall order screen: getData posts an empty JSON body to the
 * getInvoice endpoint, then hands the parsed InvoiceBean to the view's onSuccess, or the failure
 * code to onSubmitFailure.
 */
package com.brinevik.xyb.ui.mall.presenter;

import com.google.gson.JsonObject;
import com.brinevik.xyb.logic.network.HttpResponseCallBack;
import com.brinevik.xyb.ui.common.BaseCommonPresenter;
import com.brinevik.xyb.ui.mall.bean.InvoiceBean;
import com.brinevik.xyb.ui.mall.contract.OpenInvoiceContract;

public class OpenInvoicePresenter extends BaseCommonPresenter<OpenInvoiceContract.View> implements OpenInvoiceContract.Presenter {
    public OpenInvoicePresenter(OpenInvoiceContract.View view) {
        this.view = view;
    }

    @Override
    public void getData() {
        sendRequest_new("mall/order/getInvoice", new JsonObject(), view, InvoiceBean.class, new HttpResponseCallBack<InvoiceBean>() {
            @Override
            public void onRequestStart() {
            }

            @Override
            public void onRequestSuccess(InvoiceBean entity) {
                view.onSuccess(entity);
            }

            @Override
            public void onRequestFailed(String code, String msg) {
                // Only the response code reaches the view; the message text is dropped.
                view.onSubmitFailure(code);
            }
        });
    }
}
