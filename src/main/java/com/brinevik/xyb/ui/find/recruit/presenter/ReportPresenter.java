/*
 * Sends a complaint about one recruitment posting, made of its id and free-text content, and
 * passes the server's reply to the view.
 */
package com.brinevik.xyb.ui.find.recruit.presenter;

import com.google.gson.JsonObject;
import com.brinevik.xyb.logic.network.HttpResponseCallBack;
import com.brinevik.xyb.ui.common.BaseCommonPresenter;
import com.brinevik.xyb.ui.find.bean.AddOkEntity;
import com.brinevik.xyb.ui.find.recruit.contract.ReportContract;

public class ReportPresenter extends BaseCommonPresenter<ReportContract.View> implements ReportContract.Presenter {

    public ReportPresenter(ReportContract.View view) {
        this.view = view;
    }

    @Override
    public void getReport(long recruitId, String content){

        JsonObject object = new JsonObject();
        // Content is sent as given, with no emptiness check; on success the view receives the
        // entity whatever its result flag says.
        object.addProperty("recruitId", recruitId);
        object.addProperty("content", content);

        sendRequest("xyb/xybRecruitComplain/add", object, AddOkEntity.class, new HttpResponseCallBack<AddOkEntity>() {
            @Override
            public void onRequestStart() {

            }

            @Override
            public void onRequestSuccess(AddOkEntity entity) {
                view.Success(entity);
            }

            @Override
            public void onRequestFailed(String errorMessage, String errorCode) {
                view.onFailure(errorMessage);
            }
        });
    }
}
