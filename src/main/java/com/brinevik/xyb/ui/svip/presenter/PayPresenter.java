package com.brinevik.xyb.ui.svip.presenter;

import com.google.gson.JsonObject;
import com.brinevik.xyb.entity.ResultEntity;
import com.brinevik.xyb.logic.network.HttpResponseCallBack;
import com.brinevik.xyb.ui.common.BaseCommonPresenter;
import com.brinevik.xyb.ui.svip.contract.PayContract;

/**
 * Posts an empty body to mall/orderGoods/list and hands the reply, read as ResultEntity, to the
 * view. On failure only returnCode is passed on.
 */
public class PayPresenter extends BaseCommonPresenter<PayContract.View> implements PayContract.Presenter {

    public PayPresenter(PayContract.View view) {
        this.view = view;
    }

    @Override
    public void postData() {
        JsonObject obj = new JsonObject();
        sendRequest_new("mall/orderGoods/list", obj, ResultEntity.class, new HttpResponseCallBack<ResultEntity>() {

            @Override
            public void onRequestStart() {

            }

            @Override
            public void onRequestFailed(String returnCode, String errMsg) {
                view.onFailure(returnCode);
            }

            @Override
            public void onRequestSuccess(ResultEntity result) {
                view.onSuccess(result);
            }
        });
    }
}
