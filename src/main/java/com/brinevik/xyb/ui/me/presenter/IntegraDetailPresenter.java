/*
 * Fetches one page of score records, ten per page, and hands the parsed IntegralDetailReult or the
 * error message to the view.
 */
package com.brinevik.xyb.ui.me.presenter;

import com.google.gson.JsonObject;
import com.brinevik.xyb.entity.IntegralDetailReult;
import com.brinevik.xyb.logic.network.HttpResponseCallBack;
import com.brinevik.xyb.ui.common.BaseCommonPresenter;
import com.brinevik.xyb.ui.me.contract.IntegraDetailContract;

public class IntegraDetailPresenter extends BaseCommonPresenter<IntegraDetailContract.View> implements IntegraDetailContract.Presenter {

    public IntegraDetailPresenter(IntegraDetailContract.View view) {
        this.view = view;
    }

    @Override
    public void getIntegralDetail(int pageNo) {
        JsonObject params = new JsonObject();
        params.addProperty("pageNo", pageNo);
        // Page size is fixed at 10; this call uses the sendRequest overload without the view
        // argument that the submission presenters pass.
        params.addProperty("pageSize", 10);
        sendRequest("xyb/score/list", params, IntegralDetailReult.class, new HttpResponseCallBack<IntegralDetailReult>() {
            @Override
            public void onRequestStart() {

            }

            @Override
            public void onRequestFailed(String errorMessage, String errorCode) {
                view.onFailure(errorMessage);

            }

            @Override
            public void onRequestSuccess(IntegralDetailReult t) {
                view.onSuccess(t);
            }
        });
    }
}
