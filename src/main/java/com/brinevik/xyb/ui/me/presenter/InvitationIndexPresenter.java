/*
 * Fetches the invitation index data with an empty request body through sendRequest_new. The parsed
 * InvitationIndexBean, or the error message, is passed to the view.
 */
package com.brinevik.xyb.ui.me.presenter;

import com.google.gson.JsonObject;
import com.brinevik.xyb.logic.network.HttpResponseCallBack;
import com.brinevik.xyb.ui.common.BaseCommonPresenter;
import com.brinevik.xyb.ui.me.bean.InvitationIndexBean;
import com.brinevik.xyb.ui.me.contract.InvitationIndexContract;

public class InvitationIndexPresenter extends BaseCommonPresenter<InvitationIndexContract.View> implements InvitationIndexContract.Presenter {

    public InvitationIndexPresenter(InvitationIndexContract.View view) {
        this.view = view;
    }

    @Override
    public void postRequest() {
        JsonObject params = new JsonObject();
        // No parameters are sent; the view receives the result through getDataSuccess and failures
        // through onFailure, with nothing done on request start.
        sendRequest_new("user/invite/index", params, InvitationIndexBean.class, new HttpResponseCallBack<InvitationIndexBean>() {
            @Override
            public void onRequestStart() {

            }

            @Override
            public void onRequestFailed(String errorMessage, String errorCode) {
                view.onFailure(errorMessage);
            }

            @Override
            public void onRequestSuccess(InvitationIndexBean textBean) {
                view.getDataSuccess(textBean);
            }
        });
    }
}
