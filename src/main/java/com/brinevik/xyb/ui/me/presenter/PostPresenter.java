/*
 * Lists posts from xyb/xybPost/lists in two ways: filtered by post type, type, user and handled
 * status, or as the comment list for the user id held by the application. The four-argument
 * overload delegates to the five-argument one. Both list paths send through sendRequest without
 * the view and end in the view's onSuccess or onFailure.
 */
package com.brinevik.xyb.ui.me.presenter;

import com.google.gson.JsonObject;
import com.brinevik.xyb.entity.PostListEntity;
import com.brinevik.xyb.logic.network.HttpResponseCallBack;
import com.brinevik.xyb.ui.common.BaseCommonPresenter;
import com.brinevik.xyb.ui.common.XYBApplication;
import com.brinevik.xyb.ui.me.contract.PostContract;

public class PostPresenter extends BaseCommonPresenter<PostContract.View> implements PostContract.Presenter {
    public PostPresenter(PostContract.View view) {
        this.view = view;
    }

    /**
     * This overload passes a dealStatus of -1, which leaves that key out of the body, so posts in
     * any handled state come back.
     */
    @Override
    public void postListRequest(int pageNo, int postType, int type, long userId) {
        postListRequest(pageNo, postType, type, userId, -1);
    }

    /** dealStatus: the help posts handled (1) or waiting (0); -1 any. */
    @Override
    public void postListRequest(int pageNo, int postType, int type, long userId, int dealStatus) {
        JsonObject object = new JsonObject();
        // A value of -1 for postType or dealStatus omits that key, while 0 is a real value and is
        // sent. For example, page 2, postType -1, type 1, user 42 and dealStatus 0 give
        // {dealStatus:0, pageNo:2, pageSize:10, type:1, userId:42}.
        if (postType != -1) {
            object.addProperty("postType", postType);
        }
        if (dealStatus != -1) {
            object.addProperty("dealStatus", dealStatus);
        }
        object.addProperty("pageNo", pageNo);
        object.addProperty("pageSize", 10);
        object.addProperty("type", type);
        object.addProperty("userId", userId);
        sendRequest("xyb/xybPost/lists", object, PostListEntity.class, new HttpResponseCallBack<PostListEntity>() {
            @Override
            public void onRequestStart() {

            }

            @Override
            public void onRequestFailed(String errorMessage, String trxCode) {
                view.onFailure(errorMessage);
            }

            @Override
            public void onRequestSuccess(PostListEntity bean) {
                view.onSuccess(bean);
            }
        });
    }

    //评论列表
    @Override
    public void commentPostListRequest(int pageNo) {
        JsonObject object = new JsonObject();
        object.addProperty("comment", 1);
        // The user id comes from the application singleton via getUserId_2, not from a parameter.
        // comment is sent as 1, and no type or postType key is added.
        object.addProperty("userId", XYBApplication.getInstance().getUserId_2());
        object.addProperty("pageNo", pageNo);
        object.addProperty("pageSize", 10);
        sendRequest("xyb/xybPost/lists", object, PostListEntity.class, new HttpResponseCallBack<PostListEntity>() {
            @Override
            public void onRequestStart() {

            }

            @Override
            public void onRequestFailed(String errorMessage, String trxCode) {
                view.onFailure(errorMessage);
            }

            @Override
            public void onRequestSuccess(PostListEntity bean) {
                view.onSuccess(bean);
            }
        });
    }
}
