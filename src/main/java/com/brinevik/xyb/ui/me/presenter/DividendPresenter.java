/*
 * Fetches one page of records from the extract list endpoint, filtered by the fixed module value
 * "spokesman". The parsed DividendDataBean, or the error message, is handed to the view.
 */
package com.brinevik.xyb.ui.me.presenter;

import com.google.gson.JsonObject;
import com.brinevik.xyb.logic.network.HttpResponseCallBack;
import com.brinevik.xyb.ui.common.BaseCommonPresenter;
import com.brinevik.xyb.ui.me.bean.DividendDataBean;
import com.brinevik.xyb.ui.me.contract.ParticipationInstructionsContract;

public class DividendPresenter extends BaseCommonPresenter<ParticipationInstructionsContract.View> implements ParticipationInstructionsContract.Presenter {

    private ParticipationInstructionsContract.View view;

    public DividendPresenter(ParticipationInstructionsContract.View view) {
        this.view = view;
    }

    @Override
    public void getInviteList(int page) {
        JsonObject params = new JsonObject();
        // The module value is constant, so this presenter lists only that module's records; the
        // page number goes under the key page, not pageNo as in most presenters here.
        params.addProperty("module", "spokesman");
        params.addProperty("page", page);
        sendRequest_new("xiyitong/extract/list", params, DividendDataBean.class, new HttpResponseCallBack<DividendDataBean>() {
            @Override
            public void onRequestStart() {

            }

            @Override
            public void onRequestFailed(String errorMessage, String errorCode) {
                view.onFailure(errorMessage);
            }

            @Override
            public void onRequestSuccess(DividendDataBean textBean) {
                view.getDataSucceee(textBean);
            }
        });
    }
}
