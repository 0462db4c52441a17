/*
 * Issues the two campaign requests of the marketing view and routes each reply back to it.
 * getListData fetches one page of campaigns and postRemind posts a delFlag; both use the inherited
 * sendRequest_new with the view passed along. Both report failure through the same view.onFailure,
 * so that call alone does not tell the view which request failed.
 */
package com.brinevik.xyb.ui.svip.presenter;

import com.google.gson.JsonObject;
import com.brinevik.xyb.logic.network.HttpResponseCallBack;
import com.brinevik.xyb.ui.common.BaseCommonPresenter;
import com.brinevik.xyb.ui.svip.bean.MarketingListBean;
import com.brinevik.xyb.ui.svip.bean.RemindBean;
import com.brinevik.xyb.ui.svip.contract.MarketingContract;

public class MarketingPresenter extends BaseCommonPresenter<MarketingContract.View> implements MarketingContract.Presenter {

    public MarketingPresenter(MarketingContract.View view) {
        this.view = view;
    }

    @Override
    public void getListData(int page) {
        JsonObject jsonObject = new JsonObject();
        // The page number is sent as given with no range check, so the caller decides where
        // counting starts.
        jsonObject.addProperty("pageNo", page);
        sendRequest_new("vip/campaign/list", jsonObject, view, MarketingListBean.class, new HttpResponseCallBack<MarketingListBean>() {

            @Override
            public void onRequestStart() {

            }

            @Override
            public void onRequestFailed(String returnCode, String errMsg) {
                // Only returnCode reaches the view; errMsg is dropped.
                view.onFailure(returnCode);
            }

            @Override
            public void onRequestSuccess(MarketingListBean result) {
                view.onSuccess(result);
            }
        });
    }

    @Override
    public void postRemind(int delFlag) {
        JsonObject jsonObject = new JsonObject();
        // delFlag is passed through unchanged, with no check on its value.
        jsonObject.addProperty("delFlag", delFlag);
        sendRequest_new("vip/campaign/subscribe", jsonObject, view, RemindBean.class, new HttpResponseCallBack<RemindBean>() {

            @Override
            public void onRequestStart() {

            }

            @Override
            public void onRequestFailed(String returnCode, String errMsg) {
                view.onFailure(returnCode);
            }

            @Override
            public void onRequestSuccess(RemindBean result) {
                view.onRemindSuccess(result);
            }
        });
    }
}
