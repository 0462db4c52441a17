/*
 * Feeds the mall home screen. getDataList posts a page number to "mall/index" and gives the
 * MallDataBean to view.getListSuccess. getPopuData posts an empty body to "userInfo/mall/popup"
 * and gives the HttpDialogBean to view.getPopSuccess. The two requests are independent, share only
 * the view stored at construction, and both report failures as a plain message to view.onFailure.
 */
package com.brinevik.xyb.ui.mall.presenter;

import android.util.Log;

import com.google.gson.JsonObject;
import com.brinevik.xyb.logic.network.HttpResponseCallBack;
import com.brinevik.xyb.ui.common.BaseCommonPresenter;
import com.brinevik.xyb.ui.mall.bean.HttpDialogBean;
import com.brinevik.xyb.ui.mall.bean.MallDataBean;
import com.brinevik.xyb.ui.mall.contract.MallContract;

public class MallPresenter extends BaseCommonPresenter<MallContract.View> implements MallContract.Presenter {
    private MallContract.View view;
    private static final String TAG = "MallPresenter";

    public MallPresenter(MallContract.View view) {
        this.view = view;
    }

    @Override
    public void getDataList(int page) {
        JsonObject jsonObject = new JsonObject();
        // Only pageNo is sent, with no pageSize, unlike the goods-list requests that fix the page
        // size at 10.
        jsonObject.addProperty("pageNo", page);
        sendRequest_new("mall/index", jsonObject, MallDataBean.class, new HttpResponseCallBack<MallDataBean>() {
            @Override
            public void onRequestStart() {

            }

            @Override
            public void onRequestSuccess(MallDataBean response) {
                Log.e(TAG, "onRequestSuccess: ");
                view.getListSuccess(response);
            }

            @Override
            public void onRequestFailed(String message, String code) {
                view.onFailure(message);

            }
        });
    }

    @Override
    public void getPopuData() {
        // The popup request takes no parameters, so an empty JSON object is posted.
        JsonObject jsonObject = new JsonObject();
        sendRequest_new("userInfo/mall/popup", jsonObject, HttpDialogBean.class, new HttpResponseCallBack<HttpDialogBean>() {
            @Override
            public void onRequestStart() {

            }

            @Override
            public void onRequestSuccess(HttpDialogBean response) {
                view.getPopSuccess(response);
            }

            @Override
            public void onRequestFailed(String message, String code) {
                view.onFailure(message);

            }
        });
    }
}
