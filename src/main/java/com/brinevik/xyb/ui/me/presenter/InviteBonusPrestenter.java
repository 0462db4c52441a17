/*
 * Loads one page of bonus records from spokesman/bonusList and hands the parsed InviteBonusBean to
 * the view, or only the error code on failure. The view given to the constructor is kept in this
 * class's own field, and the callbacks read that field.
 */
package com.brinevik.xyb.ui.me.presenter;

import com.google.gson.JsonObject;
import com.brinevik.xyb.logic.network.HttpResponseCallBack;
import com.brinevik.xyb.ui.common.BaseCommonPresenter;
import com.brinevik.xyb.ui.me.bean.InviteBonusBean;
import com.brinevik.xyb.ui.me.contract.InviteBonusContract;

public class InviteBonusPrestenter extends BaseCommonPresenter<InviteBonusContract.View> implements InviteBonusContract.Presenter {
    /**
     * Declared in this class, so it hides any inherited field of the same name; the callbacks
     * below use this field.
     */
    private InviteBonusContract.View view;
    public InviteBonusPrestenter(InviteBonusContract.View view) {
        this.view=view;
    }

    @Override
    public void getInviteList(int page) {
        JsonObject body=new JsonObject();
        body.addProperty("page",page);
        sendRequest_new("spokesman/bonusList", body, InviteBonusBean.class, new HttpResponseCallBack<InviteBonusBean>() {
            @Override
            public void onRequestFailed(String errcode, String errmsg) {
                // Only errcode is forwarded; errmsg is dropped before reaching the view.
                view.onFailure(errcode);
            }

            @Override
            public void onRequestSuccess(InviteBonusBean entity) {
                view.getDataSucceee(entity);
            }

            @Override
            public void onRequestStart() {

            }
        });
    }
}
