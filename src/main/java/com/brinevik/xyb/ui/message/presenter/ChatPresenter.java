/*
 * Builds JSON request bodies for a one-to-one message thread, sends them through the inherited
 * sendRequest and reports the results to the bound view. Loading paged history and sending a
 * message are independent. On failure each passes only the error code to onFailure and drops
 * errMsg. On success the list request hands over the parsed entity, while sending gives only a
 * bare success signal.
 */
package com.brinevik.xyb.ui.message.presenter;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.brinevik.xyb.entity.ChatMessageListEntity;
import com.brinevik.xyb.entity.ResultEntity;
import com.brinevik.xyb.logic.network.HttpResponseCallBack;
import com.brinevik.xyb.ui.common.BaseCommonPresenter;
import com.brinevik.xyb.ui.message.contract.ChatContract;

public class ChatPresenter extends BaseCommonPresenter<ChatContract.View> implements ChatContract.Presenter {
    public ChatPresenter(ChatContract.View view) {
        this.view = view;
    }

    @Override
    public void messageListRequest(int pageNo,long userId) {
        JsonObject object = new JsonObject();
        object.addProperty("pageNo", pageNo);
        // The page size is fixed at 10, so callers vary only pageNo and the other user's id.
        object.addProperty("pageSize", 10);
        object.addProperty("recUserId", userId);
        this.sendRequest("xyb/xybMessageDetail/lists", object, ChatMessageListEntity.class, new HttpResponseCallBack<ChatMessageListEntity>() {
            @Override
            public void onRequestFailed(String errCode, String errMsg) {
                view.onFailure(errCode);
            }

            @Override
            public void onRequestSuccess(ChatMessageListEntity object) {
                view.onMessageListSuccess(object);
            }

            @Override
            public void onRequestStart() {

            }
        });
    }

    @Override
    public void sentMessageRequest(String content, String pic,long userId) {
        // A message needs text or a picture. Only when both are null or empty does it stop here
        // and pass the prompt string to onFailure without a network call, so the view's onFailure
        // receives both this text and server error codes.
        if(TextUtils.isEmpty(content)&&TextUtils.isEmpty(pic)){
            view.onFailure("请输入私信内容");
            return;
        }
        JsonObject object = new JsonObject();
        object.addProperty("content", content);
        object.addProperty("pic", pic);
        object.addProperty("recUserId", userId);
        // Unlike the list request, this overload also receives the view, and the success callback
        // ignores the contents of the returned entity.
        this.sendRequest("xyb/xybMessageDetail/add", object, view, ResultEntity.class, new HttpResponseCallBack<ResultEntity>() {
            @Override
            public void onRequestFailed(String errCode, String errMsg) {
                view.onFailure(errCode);
            }

            @Override
            public void onRequestSuccess(ResultEntity object) {
                view.onSendSuccess();
            }

            @Override
            public void onRequestStart() {

            }
        });
    }
}
