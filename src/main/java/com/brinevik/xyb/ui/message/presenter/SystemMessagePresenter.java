/*
 * Fetches the notification screen's data: a paged system notice list, a question list and a forum
 * post message list, and it also deletes a notice by id. doRequest routes a tab number to one of
 * the three list loaders. Each request reports back through its own view success method, and
 * failures go to onFailure as the error code only.
 */
package com.brinevik.xyb.ui.message.presenter;

import com.google.gson.JsonObject;
import com.brinevik.xyb.entity.DeleteNoticeEntity;
import com.brinevik.xyb.entity.ForumMessageListEntity;
import com.brinevik.xyb.entity.QuestionMessageListEntity;
import com.brinevik.xyb.entity.SystemMessageListEntity;
import com.brinevik.xyb.logic.network.HttpResponseCallBack;
import com.brinevik.xyb.ui.common.BaseCommonPresenter;
import com.brinevik.xyb.ui.message.contract.SystemMessageContract;

public class SystemMessagePresenter extends BaseCommonPresenter<SystemMessageContract.View> implements SystemMessageContract.Presenter {
    public SystemMessagePresenter(SystemMessageContract.View view) {
        this.view = view;
    }

    @Override
    public void doRequest(int currentTab,int pageNo) {
        // Tab 1 loads system notices for the given page. Tabs 2 and 3 load their lists and ignore
        // pageNo. Any other tab value matches no case and sends nothing, so the view gets no
        // callback at all.
        switch (currentTab){
            case 1:
                systemMessageRequest(pageNo);
                break;
            case 2:
                questionMessageRequest();
                break;
            case 3:
                forumMessageRequest();
                break;
        }
    }

    @Override
    public void deleteRequest(String id) {
        // The id is sent as a string property, and the resulting entity is handed to
        // onDeleteSuccess unchanged.
        JsonObject object = new JsonObject();
        object.addProperty("id", id);
        this.sendRequest("xyb/xybNotice/del", object, DeleteNoticeEntity.class, new HttpResponseCallBack<DeleteNoticeEntity>() {
            @Override
            public void onRequestFailed(String errCode, String errMsg) {
                view.onFailure(errCode);
            }

            @Override
            public void onRequestSuccess(DeleteNoticeEntity object) {
                view.onDeleteSuccess(object);
            }

            @Override
            public void onRequestStart() {

            }
        });
    }

    @Override
    public void systemMessageRequest(int pageNo) {
        JsonObject object = new JsonObject();
        object.addProperty("pageNo", pageNo);
        // The page size for notices is fixed at 10, so only pageNo varies.
        object.addProperty("pageSize", 10);
        this.sendRequest("xyb/xybNotice/lists", object, SystemMessageListEntity.class, new HttpResponseCallBack<SystemMessageListEntity>() {
            @Override
            public void onRequestFailed(String errCode, String errMsg) {
                view.onFailure(errCode);
            }

            @Override
            public void onRequestSuccess(SystemMessageListEntity object) {
                view.onSystemSuccess(object);
            }

            @Override
            public void onRequestStart() {

            }
        });
    }

    @Override
    public void questionMessageRequest() {
        JsonObject object = new JsonObject();
        // Neither the question list nor the forum list is paged, and both send an empty JSON body.
        this.sendRequest("xyb/xybQa/lists", object, QuestionMessageListEntity.class, new HttpResponseCallBack<QuestionMessageListEntity>() {
            @Override
            public void onRequestFailed(String errCode, String errMsg) {
                view.onFailure(errCode);
            }

            @Override
            public void onRequestSuccess(QuestionMessageListEntity object) {
                view.onQuestionSuccess(object);
            }

            @Override
            public void onRequestStart() {

            }
        });
    }

    @Override
    public void forumMessageRequest() {
        JsonObject object = new JsonObject();
        this.sendRequest("xyb/xybPostMessage/lists", object, ForumMessageListEntity.class, new HttpResponseCallBack<ForumMessageListEntity>() {
            @Override
            public void onRequestFailed(String errCode, String errMsg) {
                view.onFailure(errCode);
            }

            @Override
            public void onRequestSuccess(ForumMessageListEntity object) {
                view.onForumSuccess(object);
            }

            @Override
            public void onRequestStart() {

            }
        });
    }
}
