/*
 * Fetches one page of invite entries from spokesman/inviteList, filtered by a type value the
 * caller supplies. It passes the InviteDetailListBean, or the failure code, to the view held in
 * this class's own field.
 */
package com.brinevik.xyb.ui.me.presenter;

import com.google.gson.JsonObject;
import com.brinevik.xyb.logic.network.HttpResponseCallBack;
import com.brinevik.xyb.ui.common.BaseCommonPresenter;
import com.brinevik.xyb.ui.me.bean.InviteDetailListBean;
import com.brinevik.xyb.ui.me.contract.InviteDetailListContract;

public class InviteDetailListPrestenter extends BaseCommonPresenter<InviteDetailListContract.View> implements InviteDetailListContract.Presenter {
    private InviteDetailListContract.View view;
    public InviteDetailListPrestenter(InviteDetailListContract.View view) {
        // Stored in the field this class declares; the callbacks in getInviteList read this field.
        this.view=view;
    }

    @Override
    public void getInviteList(int page, int type) {
        JsonObject body=new JsonObject();
        body.addProperty("page",page);
        // type is passed through unchanged, with no range check here.
        body.addProperty("type",type);
        sendRequest_new("spokesman/inviteList", body, InviteDetailListBean.class, new HttpResponseCallBack<InviteDetailListBean>() {
            @Override
            public void onRequestFailed(String errcode, String errmsg) {
                // Only errcode reaches the view; errmsg is not forwarded.
                view.onFailure(errcode);
            }

            @Override
            public void onRequestSuccess(InviteDetailListBean entity) {
                view.getDataSucceee(entity);
            }

            @Override
            public void onRequestStart() {

            }
        });
    }
}
