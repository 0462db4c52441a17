/*
 * Sends comment submissions for posts, related items and circles. Each method rejects empty text
 * before any request is made, builds a JsonObject with the content and the pics string, and adds
 * fields specific to the target. It then posts the object through a BaseCommonPresenter send
 * method. The callbacks turn the response into view calls: a non-zero result means success, while
 * a zero result or a failed request goes to onSubmitFailure. The circle-comment variant passes the
 * parsed OkEntity to onSubmitSuccess1 instead of calling onSubmitSuccess.
 */
package com.brinevik.xyb.ui.group.presenter;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.brinevik.xyb.entity.ResultEntity;
import com.brinevik.xyb.logic.network.HttpResponseCallBack;
import com.brinevik.xyb.ui.common.BaseCommonPresenter;
import com.brinevik.xyb.ui.find.bean.OkEntity;
import com.brinevik.xyb.ui.group.contract.CommentContract;

public class CommentPresenter extends BaseCommonPresenter<CommentContract.View> implements CommentContract.Presenter {
    public CommentPresenter(CommentContract.View view){
        super();
        this.view = view;
    }

    @Override
    public void SubmitCommentRequest(String text, String mPicPaths, long postId, String recommendType, String recommendId) {
        // TextUtils.isEmpty treats null and "" as empty, so no request starts; text made only of
        // spaces still passes.
        if (TextUtils.isEmpty(text)){
            view.onSubmitFailure("请输入评论内容");
            return;
        }
        JsonObject jsonObject=new JsonObject();
        jsonObject.addProperty("postId",postId);
        jsonObject.addProperty("content",text);
        // mPicPaths goes out exactly as given; Gson stores a null String as a JSON null.
        jsonObject.addProperty("pics",mPicPaths);
        if (!TextUtils.isEmpty(recommendType)){
            jsonObject.addProperty("recommendType",recommendType);
            jsonObject.addProperty("recommendId",recommendId);
        }
        sendRequest_new("xyb/xybPostComment/add", jsonObject, view, ResultEntity.class, new HttpResponseCallBack<ResultEntity>() {
            @Override
            public void onRequestStart() {

            }

            @Override
            public void onRequestFailed(String errCode, String errMsg) {
                // The view receives errCode, not errMsg.
                view.onSubmitFailure(errCode);
            }

            @Override
            public void onRequestSuccess(ResultEntity data) {
                // Only 0 counts as failure; any other value, negative ones included, calls
                // onSubmitSuccess.
                if(data.getResult()!=0){
                    view.onSubmitSuccess();
                }else {
                    view.onSubmitFailure("评论失败");
                }
            }
        });
    }

    @Override
    public void SubmitRelateCommentRequest(String text, String mPicPaths, long circleId, long replyUserId) {
        if (TextUtils.isEmpty(text)){
            view.onSubmitFailure("请输入评论内容");
            return;
        }
        JsonObject jsonObject=new JsonObject();
        jsonObject.addProperty("content",text);
        jsonObject.addProperty("pics",mPicPaths);
        jsonObject.addProperty("circleId",circleId);
        if (replyUserId!=0){
            jsonObject.addProperty("replyUserId",replyUserId);
        }
        sendRequest("xyb/xybRelateComment/add", jsonObject, view, ResultEntity.class, new HttpResponseCallBack<ResultEntity>() {
            @Override
            public void onRequestStart() {

            }

            @Override
            public void onRequestFailed(String errCode, String errMsg) {
                view.onSubmitFailure(errCode);
            }

            @Override
            public void onRequestSuccess(ResultEntity data) {
                if(data.getResult()!=0){
                    view.onSubmitSuccess();
                }else {
                    view.onSubmitFailure("评论失败");
                }
            }
        });
    }

    @Override
    public void SubmitRelateCommentRequest1(String text, String mPicPaths, long circleId, long replyUserId) {
        if (TextUtils.isEmpty(text)){
            view.onSubmitFailure("请输入评论内容");
            return;
        }
        JsonObject jsonObject=new JsonObject();
        jsonObject.addProperty("content",text);
        jsonObject.addProperty("pics",mPicPaths);
        jsonObject.addProperty("circleId",circleId);
        if (replyUserId!=-1){
            jsonObject.addProperty("replyUserId",replyUserId);
        }
        sendRequest("xyb/xybCircleComment/add", jsonObject, view, OkEntity.class, new HttpResponseCallBack<OkEntity>() {
            @Override
            public void onRequestStart() {

            }

            @Override
            public void onRequestFailed(String errCode, String errMsg) {
                view.onSubmitFailure(errCode);
            }

            @Override
            public void onRequestSuccess(OkEntity data) {
                // isResult returns a number here, and non-zero means success, as in the other
                // callbacks.
                if(data.isResult()!=0){
                    view.onSubmitSuccess1(data);
                }else {
                    view.onSubmitFailure("评论失败");
                }
            }
        });
    }

    @Override
    public void SubmitRelateCommentRequest(String text, String mPicPaths, long relateId, int relateType) {
        if (TextUtils.isEmpty(text)){
            view.onSubmitFailure("请输入评论内容");
            return;
        }
        JsonObject jsonObject=new JsonObject();
        jsonObject.addProperty("content",text);
        jsonObject.addProperty("pics",mPicPaths);
        String url=null;
        // A relateType of -1 sends relateId as circleId to the circle endpoint. Any other value,
        // for example 2, sends relateType 2 and relateId to the related-comment endpoint.
        if(relateType!=-1){
            jsonObject.addProperty("relateType",relateType);
            jsonObject.addProperty("relateId",relateId);
            url="xyb/xybRelateComment/add";
        }else {
            jsonObject.addProperty("circleId",relateId);
            url="xyb/xybCircleComment/add";
        }
        sendRequest(url, jsonObject, view, ResultEntity.class, new HttpResponseCallBack<ResultEntity>() {
            @Override
            public void onRequestStart() {

            }

            @Override
            public void onRequestFailed(String errCode, String errMsg) {
                view.onSubmitFailure(errCode);
            }

            @Override
            public void onRequestSuccess(ResultEntity data) {
                if(data.getResult()!=0){
                    view.onSubmitSuccess();
                }else {
                    view.onSubmitFailure("评论失败");
                }
            }
        });
    }
}
