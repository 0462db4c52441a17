/*
 * Loads a user's profile and manages the relationship with that user. It can follow and unfollow,
 * blacklist and un-blacklist, and page through the user's posts or commented posts. Each method
 * builds a small JSON body and makes one sendRequest call, and every call except the post list
 * also passes the view in. Follow and blacklist results reach the view as an int: a removal always
 * reports 0, while an add reports the server's getResult().
 */
package com.brinevik.xyb.ui.me.presenter;

import com.google.gson.JsonObject;
import com.brinevik.xyb.entity.BooleanResultEntity;
import com.brinevik.xyb.entity.PostListEntity;
import com.brinevik.xyb.entity.ResultEntity;
import com.brinevik.xyb.entity.UserCenterEntity;
import com.brinevik.xyb.logic.network.HttpResponseCallBack;
import com.brinevik.xyb.ui.common.BaseCommonPresenter;
import com.brinevik.xyb.ui.me.contract.UserCenterContract;

public class UserCenterPresenter extends BaseCommonPresenter<UserCenterContract.View> implements UserCenterContract.Presenter {

    public UserCenterPresenter(UserCenterContract.View view) {
        this.view = view;
    }

    /**
     * The id is sent under the key taUserId, and the whole UserCenterEntity goes to
     * onUserCenterSuccess.
     */
    @Override
    public void userCenterRequest(long userId) {

        JsonObject object = new JsonObject();
        object.addProperty("taUserId", userId);
        sendRequest("xyb/my/getTaProfile", object, view, UserCenterEntity.class, new HttpResponseCallBack<UserCenterEntity>() {
            @Override
            public void onRequestStart() {

            }

            @Override
            public void onRequestFailed(String errorMessage, String trxCode) {
                view.onFailure(errorMessage);
            }

            @Override
            public void onRequestSuccess(UserCenterEntity bean) {
                view.onUserCenterSuccess(bean);
            }
        });
    }

    /**
     * This sends the argument as id, not as userId like addAttentionRequest does. Success always
     * reports 0 to onAttentionSuccess, and the BooleanResultEntity content is not read.
     */
    @Override
    public void cancelAttentionRequest(long id) {
        JsonObject object = new JsonObject();
        object.addProperty("id", id);
        sendRequest("xyb/xybUserFav/del", object, view, BooleanResultEntity.class, new HttpResponseCallBack<BooleanResultEntity>() {
            @Override
            public void onRequestStart() {

            }

            @Override
            public void onRequestFailed(String errorMessage, String trxCode) {
                view.onFailure(errorMessage);
            }

            @Override
            public void onRequestSuccess(BooleanResultEntity bean) {
                view.onAttentionSuccess(0);
            }
        });
    }
    /**
     * The target is sent as userId, and the view receives bean.getResult(), so the reported follow
     * state comes from the server rather than a fixed value.
     */
    @Override
    public void addAttentionRequest(long id) {
        JsonObject object = new JsonObject();
        object.addProperty("userId", id);
        sendRequest("xyb/xybUserFav/add", object, view, ResultEntity.class, new HttpResponseCallBack<ResultEntity>() {
            @Override
            public void onRequestStart() {

            }

            @Override
            public void onRequestFailed(String errorMessage, String trxCode) {
                view.onFailure(errorMessage);
            }

            @Override
            public void onRequestSuccess(ResultEntity bean) {
                view.onAttentionSuccess(bean.getResult());
            }
        });
    }
    /**
     * 取消拉黑
     *
     */
    @Override
    public void cancelBlackListUserRequest(long id) {
        // As with unfollow, the argument goes out as id, and success reports a fixed 0 to
        // onBlackListSuccess whatever the response body holds.
        JsonObject object = new JsonObject();
        object.addProperty("id", id);
        sendRequest("xyb/xybBlacklist/del", object, view, BooleanResultEntity.class, new HttpResponseCallBack<BooleanResultEntity>() {
            @Override
            public void onRequestStart() {

            }

            @Override
            public void onRequestFailed(String errorMessage, String trxCode) {
                view.onFailure(errorMessage);
            }

            @Override
            public void onRequestSuccess(BooleanResultEntity bean) {
                view.onBlackListSuccess(0);
            }
        });
    }

    /**
     * 拉黑
     *  @param userId
     */
    @Override
    public void blackListUserRequest(long userId) {
        // The user's id is sent as blackUserId, and onBlackListSuccess receives the server's
        // getResult() value.
        JsonObject object = new JsonObject();
        object.addProperty("blackUserId", userId);
        sendRequest("xyb/xybBlacklist/add", object, view, ResultEntity.class, new HttpResponseCallBack<ResultEntity>() {
            @Override
            public void onRequestStart() {

            }

            @Override
            public void onRequestFailed(String errorMessage, String trxCode) {
                view.onFailure(errorMessage);
            }

            @Override
            public void onRequestSuccess(ResultEntity bean) {
                view.onBlackListSuccess(bean.getResult());
            }
        });
    }

    /**
     * A type of 2 replaces the type filter with comment 1, so only one of the two keys is ever
     * sent. For example, type 2, user 42 and page 1 give {pageNo:1, pageSize:10, userId:42,
     * comment:1}, while type 1 sends type:1 instead of comment.
     */
    @Override
    public void postListRequest(int pageNo, int type, long userId) {
        JsonObject object = new JsonObject();
        object.addProperty("pageNo", pageNo);
        object.addProperty("pageSize", 10);
        object.addProperty("userId", userId);
        if (type == 2) {
            object.addProperty("comment", 1);
        } else {
            object.addProperty("type", type);
        }
        // Unlike the other calls in this class, this one does not pass the view to sendRequest.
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
                view.onPostListSuccess(bean);
            }
        });
    }
}
