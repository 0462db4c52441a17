/*
 * Loads the member-centre summary for the signed-in user. It reads the current user id from the
 * application singleton, posts it to user/mall/vip/index, and gives the MemberCentreBean to the
 * view or the error code to onFailure.
 */
package com.brinevik.xyb.ui.me.presenter;

import com.google.gson.JsonObject;
import com.brinevik.xyb.logic.network.HttpResponseCallBack;
import com.brinevik.xyb.ui.common.BaseCommonPresenter;
import com.brinevik.xyb.ui.common.XYBApplication;
import com.brinevik.xyb.ui.me.bean.MemberCentreBean;
import com.brinevik.xyb.ui.me.contract.MemberCentreContract;

public class MemberCentrePresenter extends BaseCommonPresenter<MemberCentreContract.View> implements MemberCentreContract.Presenter {

    public MemberCentrePresenter(MemberCentreContract.View view) {
        this.view = view;
    }
    @Override
    public void getData() {
        JsonObject body=new JsonObject();
        // The user id is read each time getData runs, not stored in the presenter, so every call
        // sends the id current at that moment.
        body.addProperty("userId",XYBApplication.getInstance().getUserId_2());
        sendRequest_new("user/mall/vip/index", body, MemberCentreBean.class, new HttpResponseCallBack<MemberCentreBean>() {
            @Override
            public void onRequestStart() {

            }

            @Override
            public void onRequestSuccess(MemberCentreBean memberCentreBean) {
                view.getDataSuccess(memberCentreBean);
            }

            @Override
            public void onRequestFailed(String errcode, String errmsg) {
                // errmsg is dropped; only errcode reaches the view.
                view.onFailure(errcode);
            }
        });
    }
}
