/*
 * Loads the spokesman page data and the share data for it. These are two unrelated requests, both
 * sent through sendRequest_new without the view argument. Each success passes the parsed entity to
 * its own view method, while both failure paths share onFailure with the server's error text.
 */
package com.brinevik.xyb.ui.me.presenter;

import com.google.gson.JsonObject;
import com.brinevik.xyb.entity.HomeAvdBean;
import com.brinevik.xyb.logic.network.HttpResponseCallBack;
import com.brinevik.xyb.ui.common.BaseCommonPresenter;
import com.brinevik.xyb.ui.me.bean.SpokesmanEntity;
import com.brinevik.xyb.ui.me.contract.SpokesmanContract;

public class SpokesmanPresenter extends BaseCommonPresenter<SpokesmanContract.View> implements SpokesmanContract.Presenter {
    public SpokesmanPresenter(SpokesmanContract.View view) {
        this.view = view;
    }

    /**
     * The body is an empty JSON object, and the response is parsed as SpokesmanEntity for
     * getDataSuccess.
     */
    @Override
    public void postRequest() {
        sendRequest_new("spokesman/index",new JsonObject(), SpokesmanEntity.class, new HttpResponseCallBack<SpokesmanEntity>() {
            @Override
            public void onRequestStart() {

            }

            @Override
            public void onRequestFailed(String errorMessage, String trxCode) {
                view.onFailure(errorMessage);
            }

            @Override
            public void onRequestSuccess(SpokesmanEntity bean) {
                view.getDataSuccess(bean);
            }
        });
    }

    /**
     * Requests the adv endpoint with type 7 and parses the response as a HomeAvdBean for
     * getShareDataSuccess.
     */
    @Override
    public void getShareData() {
        JsonObject jsonObject=new JsonObject();
        jsonObject.addProperty("type",7);
        sendRequest_new("xiyitong/adv", jsonObject, HomeAvdBean.class, new HttpResponseCallBack<HomeAvdBean>() {
            @Override
            public void onRequestStart() {

            }

            @Override
            public void onRequestFailed(String errorMessage, String trxCode) {
                view.onFailure(errorMessage);
            }

            @Override
            public void onRequestSuccess(HomeAvdBean bean) {
                view.getShareDataSuccess(bean);
            }
        });
    }
}
