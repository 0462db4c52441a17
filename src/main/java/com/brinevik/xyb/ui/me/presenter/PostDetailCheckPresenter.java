/*
 * Loads one post's details by id and submits a check decision for it. These are two independent
 * requests, and both go through sendRequest_new with the view passed in. Results come back through
 * callbacks: onDetailSuccess or onCheckSuccess on success, and onFailure with the server message
 * otherwise. No state is kept between calls, so the caller decides when each one runs.
 */
package com.brinevik.xyb.ui.me.presenter;

import com.google.gson.JsonObject;
import com.brinevik.xyb.entity.PostDetailResultEntity;
import com.brinevik.xyb.entity.ResultEntity;
import com.brinevik.xyb.logic.network.HttpResponseCallBack;
import com.brinevik.xyb.ui.common.BaseCommonPresenter;
import com.brinevik.xyb.ui.me.contract.PostDetailCheckContract;

public class PostDetailCheckPresenter extends BaseCommonPresenter<PostDetailCheckContract.View> implements PostDetailCheckContract.Presenter {
    public PostDetailCheckPresenter(PostDetailCheckContract.View view) {
        this.view = view;
    }

    /**
     * The body holds only postId, and the parsed PostDetailResultEntity goes to the view
     * unchanged.
     */
    @Override
    public void detailRequest(long postId) {
        JsonObject object = new JsonObject();
        object.addProperty("postId", postId);
        sendRequest_new("xyb/xybPost/info", object, view, PostDetailResultEntity.class, new HttpResponseCallBack<PostDetailResultEntity>() {
            @Override
            public void onRequestStart() {

            }

            @Override
            public void onRequestFailed(String errorMessage, String trxCode) {
                view.onFailure(errorMessage);
            }

            @Override
            public void onRequestSuccess(PostDetailResultEntity bean) {
                view.onDetailSuccess(bean);
            }
        });
    }

    /**
     * checkState, postId and reason are sent exactly as given. Gson's addProperty stores a null
     * reason as JSON null rather than skipping it. Success passes the ResultEntity to
     * onCheckSuccess.
     */
    @Override
    public void checkPost(int checkState, long postId, String reason) {
        JsonObject object = new JsonObject();
        object.addProperty("checkState", checkState);
        object.addProperty("postId", postId);
        object.addProperty("reason", reason);
        sendRequest_new("xyb/xybPost/check", object, view, ResultEntity.class, new HttpResponseCallBack<ResultEntity>() {
            @Override
            public void onRequestStart() {

            }

            @Override
            public void onRequestFailed(String errorMessage, String trxCode) {
                view.onFailure(errorMessage);
            }

            @Override
            public void onRequestSuccess(ResultEntity bean) {
                view.onCheckSuccess(bean);
            }
        });
    }
}
