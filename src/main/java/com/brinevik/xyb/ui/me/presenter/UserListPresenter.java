/*
 * Loads paged lists of users and follows or unfollows a user, handing each result to the view. The
 * list request picks an endpoint and an id field from a numeric type. Types 0 and 2 send the id as
 * favUserId on the follow-list endpoint, and types 1 and 3 send it as userId on the same endpoint.
 * Type 4 uses the like list and type 6 the reward list. Follow and unfollow carry the caller's
 * list position through to onAttentionSuccess so the view can update that row.
 */
package com.brinevik.xyb.ui.me.presenter;

import com.google.gson.JsonObject;
import com.brinevik.xyb.entity.BooleanResultEntity;
import com.brinevik.xyb.entity.ResultEntity;
import com.brinevik.xyb.entity.UserListEntity;
import com.brinevik.xyb.logic.network.HttpResponseCallBack;
import com.brinevik.xyb.ui.common.BaseCommonPresenter;
import com.brinevik.xyb.ui.me.contract.UserListContract;

public class UserListPresenter extends BaseCommonPresenter<UserListContract.View> implements UserListContract.Presenter{


    public UserListPresenter(UserListContract.View view) {
        this.view = view;
    }

    @Override
    public void userListRequest(int type,long favUserId, int pageNo) {
        JsonObject params = new JsonObject();
        String url;
        // Any type without a case here, 5 included, leaves the url empty, and the paging fields
        // are still added and the request still sent.
        switch (type){
            case 0:
            case 2:
                url = "xyb/xybUserFav/lists";
                params.addProperty("favUserId",favUserId);
                break;
            case 1:
            case 3:
                url = "xyb/xybUserFav/lists";
                params.addProperty("userId", favUserId);
                break;
            case 4:
                url = "xyb/xybPostLike/lists";
                params.addProperty("userId", favUserId);
                break;
            case 6:
                url = "xyb/xybPostReward/lists";
                params.addProperty("userId", favUserId);
                break;
            default:
                url = "";
                break;
        }
        // Each page holds 10 rows, and pageNo is passed on as given, so the caller decides whether
        // numbering starts at 0 or 1.
        params.addProperty("pageNo", pageNo);
        params.addProperty("pageSize", 10);
        sendRequest(url, params, UserListEntity.class, new HttpResponseCallBack<UserListEntity>() {
            @Override
            public void onRequestStart() {

            }

            @Override
            public void onRequestSuccess(UserListEntity entity) {
                view.onUserListSuccess(entity);
            }

            @Override
            public void onRequestFailed(String err, String code) {
                view.onFailure(err);
            }
        });
    }

    @Override
    public void addAttentionRequest(final int position, long favUserId) {
        JsonObject params = new JsonObject();
        params.addProperty("userId", favUserId);
        // The id of the user to follow is sent as userId, and the server's result value is handed
        // to the view unchanged as the row's new follow state.
        sendRequest("xyb/xybUserFav/add", params, view, ResultEntity.class, new HttpResponseCallBack<ResultEntity>() {
            @Override
            public void onRequestStart() {

            }

            @Override
            public void onRequestSuccess(ResultEntity entity) {
                view.onAttentionSuccess(position, entity.getResult());
            }

            @Override
            public void onRequestFailed(String err, String code) {
                view.onFailure(err);
            }
        });
    }

    @Override
    public void cancelAttentionRequest(final int position, long id) {
        JsonObject params = new JsonObject();
        // Unfollow deletes by the id of the follow record rather than by user id. On success the
        // row is always reported with state 0, whatever the response holds.
        params.addProperty("id", id);
        sendRequest("xyb/xybUserFav/del", params, view, BooleanResultEntity.class, new HttpResponseCallBack<BooleanResultEntity>() {
            @Override
            public void onRequestStart() {

            }

            @Override
            public void onRequestSuccess(BooleanResultEntity entity) {
                view.onAttentionSuccess(position, 0);
            }

            @Override
            public void onRequestFailed(String err, String code) {
                view.onFailure(err);
            }
        });
    }

}
