/*
 * Backs a single material screen with two independent requests keyed by the same materialId.
 * getDate posts to "material/visit" and hands the MaterialInfoBean to saveSuccess. buyMaterial
 * posts to "material/deduct" and hands the Boolean result to onBuySuccess. Both send only the
 * failure message to onFailure and drop the response code; the view field is the only state they
 * share.
 */
package com.brinevik.xyb.ui.find.material.presenter;

import com.google.gson.JsonObject;
import com.brinevik.xyb.logic.network.HttpResponseCallBack;
import com.brinevik.xyb.ui.common.BaseCommonPresenter;
import com.brinevik.xyb.ui.find.material.bean.MaterialInfoBean;
import com.brinevik.xyb.ui.find.material.contract.MaterialContract;

public class MaterialPresenter extends BaseCommonPresenter<MaterialContract.View> implements MaterialContract.Presenter {
    private MaterialContract.View view;

    public MaterialPresenter(MaterialContract.View view) {
        this.view = view;
    }

    @Override
    public void buyMaterial(String meterialId) {
        JsonObject param = new JsonObject();
        param.addProperty("materialId", meterialId);
        sendRequest_new("material/deduct", param, Boolean.class, new HttpResponseCallBack<Boolean>() {
            @Override
            public void onRequestStart() {
            }

            @Override
            public void onRequestSuccess(Boolean response) {
                // The Boolean goes to the view unchanged, whether true or false, so the view
                // decides what a false result means.
                MaterialPresenter.this.view.onBuySuccess(response);
            }

            @Override
            public void onRequestFailed(String responseMessage, String responseCode) {
                // responseCode is dropped here; the view sees only the message text.
                MaterialPresenter.this.view.onFailure(responseMessage);
            }
        });
    }

    @Override
    public void getDate(String meterialId) {
        JsonObject param = new JsonObject();
        param.addProperty("materialId", meterialId);
        sendRequest_new("material/visit", param, MaterialInfoBean.class, new HttpResponseCallBack<MaterialInfoBean>() {
            @Override
            public void onRequestStart() {
            }

            @Override
            public void onRequestSuccess(MaterialInfoBean response) {
                MaterialPresenter.this.view.saveSuccess(response);
            }

            @Override
            public void onRequestFailed(String responseMessage, String responseCode) {
                MaterialPresenter.this.view.onFailure(responseMessage);
            }
        });
    }
}
