/*
 * Sends two defect actions to the server and hands each result back to the view. postMsg sends a
 * defect id with a mobile number to "defect/push/mobile"; updateIsShare sends a defect id with a
 * new isShare value to "defect/edit". On failure both call view.onFailure with the server message.
 */
package com.brinevik.xyb.ui.find.defects.presenter;

import com.google.gson.JsonObject;
import com.brinevik.xyb.entity.ResultEntity;
import com.brinevik.xyb.logic.network.HttpResponseCallBack;
import com.brinevik.xyb.ui.common.BaseCommonPresenter;
import com.brinevik.xyb.ui.find.defects.contract.WebDefectsContract;

public class WebDefectsPresenter extends BaseCommonPresenter<WebDefectsContract.View> implements WebDefectsContract.Presenter {
    private WebDefectsContract.View view;

    public WebDefectsPresenter(WebDefectsContract.View view) {
        this.view = view;
    }

    @Override
    public void postMsg(String defectId, String phoneNum) {
        JsonObject object = new JsonObject();
        object.addProperty("defectId", defectId);
        object.addProperty("mobile", phoneNum);
        sendRequest_new("defect/push/mobile", object, ResultEntity.class, new HttpResponseCallBack<ResultEntity>() {
            @Override
            public void onRequestFailed(String resMsg, String resCode) {
                view.onFailure(resMsg);
            }

            @Override
            public void onRequestSuccess(ResultEntity data) {
                view.OnMsgSuccess(data);
            }

            @Override
            public void onRequestStart() {
            }
        });
    }

    @Override
    public void updateIsShare(String defectId, String type, final int pos) {
        JsonObject object = new JsonObject();
        object.addProperty("defectId", defectId);
        object.addProperty("isShare", type);
        sendRequest_new("defect/edit", object, ResultEntity.class, new HttpResponseCallBack<ResultEntity>() {
            @Override
            public void onRequestFailed(String resMsg, String resCode) {
                view.onFailure(resMsg);
            }

            @Override
            public void onRequestSuccess(ResultEntity data) {
                view.OnUpdateIsShareSuccess(data,pos);
            }

            @Override
            public void onRequestStart() {
            }
        });
    }
}
