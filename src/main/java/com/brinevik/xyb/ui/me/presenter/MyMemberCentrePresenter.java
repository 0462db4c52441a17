/*
 * Loads the member list for the signed-in user by posting the user id from the application
 * singleton to user/mall/vip/list. The response is parsed into TestBean and handed to the view, or
 * the error code goes to onFailure.
 */
package com.brinevik.xyb.ui.me.presenter;

import com.google.gson.JsonObject;
import com.brinevik.xyb.logic.network.HttpResponseCallBack;
import com.brinevik.xyb.ui.common.BaseCommonPresenter;
import com.brinevik.xyb.ui.common.XYBApplication;
import com.brinevik.xyb.ui.mall.bean.TestBean;
import com.brinevik.xyb.ui.me.contract.MyMemberCentreContract;

public class MyMemberCentrePresenter extends BaseCommonPresenter<MyMemberCentreContract.View> implements MyMemberCentreContract.Presenter {

    public MyMemberCentrePresenter(MyMemberCentreContract.View view) {
        this.view = view;
    }
    @Override
    public void getData() {
        JsonObject body=new JsonObject();
        // Same id source as the member-centre summary request, read fresh on each call.
        body.addProperty("userId", XYBApplication.getInstance().getUserId_2());
        sendRequest_new("user/mall/vip/list", body, TestBean.class, new HttpResponseCallBack<TestBean>() {
            @Override
            public void onRequestStart() {

            }

            @Override
            public void onRequestSuccess(TestBean testBean) {
                view.getDataSuccess(testBean);
            }

            @Override
            public void onRequestFailed(String errcode, String errmsg) {
                // errmsg is not passed on; the view gets only errcode.
                view.onFailure(errcode);
            }
        });
    }
}
