/*
 * Sends defect-screen requests through the base presenter's sendRequest_new and passes each result
 * to the view. getDate asks for one page of ten defects, optionally narrowed by a search
 * condition, and passes the response to view.saveSuccess, or the message to view.onFailure.
 * getShowDialog fetches a popup by code, copies its popup fields into the generic dialog fields
 * and asks the view to show an H5 dialog.
 */
package com.brinevik.xyb.ui.find.defects.presenter;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.brinevik.xyb.logic.network.HttpResponseCallBack;
import com.brinevik.xyb.ui.common.BaseCommonPresenter;
import com.brinevik.xyb.ui.find.defects.bean.DefectsListBean;
import com.brinevik.xyb.ui.find.defects.contract.DefectsContract;
import com.brinevik.xyb.ui.mall.bean.HttpDialogBean;

public class DefectsPresenter extends BaseCommonPresenter<DefectsContract.View> implements DefectsContract.Presenter {
    /**
     * Every callback reports through this field, which the constructor sets.
     */
    private DefectsContract.View view;

    public DefectsPresenter(DefectsContract.View view) {
        this.view = view;
    }

    /**
     * 获取缺陷列表
     */
    @Override
    public void getDate(final int pageIndex,String name) {
        // Example: pageIndex 2 with an empty or null name gives {"pageNo":2,"pageSize":10}; the
        // condition key is only added for non-empty text.
        JsonObject object = new JsonObject();
        object.addProperty("pageNo", pageIndex);
        object.addProperty("pageSize",10);
        if (!TextUtils.isEmpty(name))
            object.addProperty("condition",name);
        sendRequest_new("defect/list", object, DefectsListBean.class, new HttpResponseCallBack<DefectsListBean>() {
            @Override
            public void onRequestFailed(String resMsg, String resCode) {
                view.onFailure(resMsg);
            }

            @Override
            public void onRequestSuccess(DefectsListBean data) {
                view.saveSuccess(data);
            }

            @Override
            public void onRequestStart() {
            }
        });
    }

    @Override
    public void getShowDialog(String code) {
        JsonObject object = new JsonObject();
        object.addProperty("code", code);
        sendRequest_new("xiyitong/appIconPopup", object, HttpDialogBean.class, new HttpResponseCallBack<HttpDialogBean>() {

            @Override
            public void onRequestSuccess(HttpDialogBean dialogBean) {
                // Copies the popup fields into the general title, content, picture and jump
                // fields, and sets fixed times 0, key "1" and jump type "2", before the view gets
                // the bean.
                dialogBean.setTitle(dialogBean.getPopupTitle());
                dialogBean.setContent(dialogBean.getPopupContent());
                dialogBean.setTimes(0);
                dialogBean.setKey("1");
                dialogBean.setPic(dialogBean.getPopupPic());
                dialogBean.setJumpType("2");
                dialogBean.setJumpTo(dialogBean.getPopupUrl());
                view.showH5Dialog(dialogBean);
            }

            // Nothing is reported on failure, so a failed request shows no dialog and no message.
            @Override
            public void onRequestFailed(String msg, String code) {

            }

            @Override
            public void onRequestStart() {

            }
        });
    }
}
