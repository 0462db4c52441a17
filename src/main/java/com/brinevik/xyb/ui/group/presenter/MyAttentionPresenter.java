/*
 * Manages the labels a user follows over the network: listing them, adding one by tag id and
 * removing one by id. Each method builds a JsonObject, calls the inherited sendRequest with a path
 * and a response class, and forwards the parsed entity to a view method. Every failure sends only
 * its message to the view's onFailure. The view field set in the constructor is the only state the
 * callbacks share.
 */
package com.brinevik.xyb.ui.group.presenter;

import com.google.gson.JsonObject;
import com.brinevik.xyb.entity.BooleanResultEntity;
import com.brinevik.xyb.entity.MyAttentionEntity;
import com.brinevik.xyb.entity.ResultEntity;
import com.brinevik.xyb.logic.network.HttpResponseCallBack;
import com.brinevik.xyb.ui.common.BaseCommonPresenter;
import com.brinevik.xyb.ui.group.contract.MyAttentionLabelContract;

public class MyAttentionPresenter extends BaseCommonPresenter<MyAttentionLabelContract.View> implements MyAttentionLabelContract.Presenter {
    public MyAttentionPresenter(MyAttentionLabelContract.View view) {
        super();
        this.view = view;
    }
    /**
     * Sends an empty body and hands the response unchanged to onLabelListSuccess.
     */
    @Override
    public void getAttentionLabelList() {

        sendRequest("xyb/xat/list",
                new JsonObject(), MyAttentionEntity.class, new HttpResponseCallBack<MyAttentionEntity>() {
                    @Override
                    public void onRequestStart() {
                    }

                    @Override
                    public void onRequestSuccess(MyAttentionEntity entity) {
                        view.onLabelListSuccess(entity);
                    }

                    @Override
                    public void onRequestFailed(String message, String reason) {
                        view.onFailure(message);

                    }
                });
    }

    /**
     * Adding sends the value under tagId and expects a ResultEntity, while delAttentionLabel sends
     * its value under id and expects a BooleanResultEntity. Callers must pass the identifier that
     * each endpoint's field name calls for.
     */
    @Override
    public void addAttentionLabel(long tagId) {
        JsonObject jsonObject=new JsonObject();
        jsonObject.addProperty("tagId",tagId);
        sendRequest("xyb/xat/add",
                jsonObject, ResultEntity.class, new HttpResponseCallBack<ResultEntity>() {
                    @Override
                    public void onRequestStart() {
                    }

                    @Override
                    public void onRequestSuccess(ResultEntity entity) {
                        view.addAttentionSuccess(entity);
                    }

                    @Override
                    public void onRequestFailed(String message, String reason) {
                        view.onFailure(message);

                    }
                });

    }
    /**
     * Sends the id field alone, and success goes to delAttentionSuccess.
     */
    @Override
    public void delAttentionLabel(long id) {
        JsonObject jsonObject=new JsonObject();
        jsonObject.addProperty("id",id);
        sendRequest("xyb/xat/del",
                jsonObject, BooleanResultEntity.class, new HttpResponseCallBack<BooleanResultEntity>() {
                    @Override
                    public void onRequestStart() {
                    }

                    @Override
                    public void onRequestSuccess(BooleanResultEntity entity) {
                        view.delAttentionSuccess(entity);
                    }

                    @Override
                    public void onRequestFailed(String message, String reason) {
                        view.onFailure(message);
                    }
                });
    }
}
