/*
 * Fetches a paged material list and popup dialog data, and passes each result to the view held in
 * its own field. getDate sends the page number with a fixed page size of 10 through the base
 * class's sendRequest_new and routes success to saveSuccess and failure to onFailure.
 * getShowDialog goes through the NewHttpRequestManager singleton instead. It copies the
 * popup-prefixed fields of the response into the bean's general dialog fields before calling
 * showH5Dialog, and it ignores failures.
 */
package com.brinevik.xyb.ui.find.material.presenter;

import com.google.gson.JsonObject;
import com.brinevik.xyb.logic.network.HttpResponseCallBack;
import com.brinevik.xyb.logic.network.NewHttpRequestManager;
import com.brinevik.xyb.ui.common.BaseCommonPresenter;
import com.brinevik.xyb.ui.find.bean.MaterialistDataList;
import com.brinevik.xyb.ui.find.material.contract.MaterialListContract;
import com.brinevik.xyb.ui.mall.bean.HttpDialogBean;

public class MaterialListPresenter extends BaseCommonPresenter<MaterialListContract.View>
        implements MaterialListContract.Presenter {
    private static final String TAG = "MaterialListPresenter";
    /**
     * Both callbacks reach the view through this field, which only the constructor sets; neither
     * checks it for null.
     */
    private MaterialListContract.View view;

    public MaterialListPresenter(MaterialListContract.View view) {
        this.view = view;
    }

    public void getShowDialog(String id) {
        JsonObject param = new JsonObject();
        param.addProperty("code", id);
        NewHttpRequestManager.getInstance().sendRequest("xiyitong/appIconPopup", param, HttpDialogBean.class, new HttpResponseCallBack<HttpDialogBean>() {

            @Override
            public void onRequestSuccess(HttpDialogBean response) {
                // The popup values are copied into the general fields, and times, key and jumpType
                // get fixed literals, so the same bean carries both sets before it goes to
                // showH5Dialog.
                response.setTitle(response.getPopupTitle());
                response.setContent(response.getPopupContent());
                response.setTimes(0);
                response.setKey("1");
                response.setPic(response.getPopupPic());
                response.setJumpType("2");
                response.setJumpTo(response.getPopupUrl());
                MaterialListPresenter.this.view.showH5Dialog(response);
            }

            // Start and failure are both empty, so a failed popup request shows nothing and
            // reports nothing.
            @Override
            public void onRequestStart() {
            }

            @Override
            public void onRequestFailed(String responseMessage, String responseCode) {
            }
        });
    }

    @Override
    public void getDate(int pageNo) {
        JsonObject param = new JsonObject();
        param.addProperty("pageNo", Integer.valueOf(pageNo));
        // The caller's pageNo passes through unchanged, and the page size is always 10.
        param.addProperty("pageSize", Integer.valueOf(10));
        sendRequest_new("material/list", param, MaterialistDataList.class, new HttpResponseCallBack<MaterialistDataList>() {
            @Override
            public void onRequestStart() {
            }

            @Override
            public void onRequestSuccess(MaterialistDataList response) {
                MaterialListPresenter.this.view.saveSuccess(response);
            }

            @Override
            public void onRequestFailed(String responseMessage, String responseCode) {
                MaterialListPresenter.this.view.onFailure(responseMessage);
            }
        });
    }
}
