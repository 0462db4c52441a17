/*
 * Issues three independent requests about a post's commenters: loading the reply users, rewarding
 * a set of authors and marking a set of authors as best. Every body carries postId, and the reward
 * and adopt bodies also carry authorIds. Each success has its own view callback, so the view can
 * tell which request finished, but all failures share onFailure with the error code. Nothing here
 * enforces an order between the calls.
 */
package com.brinevik.xyb.ui.group.presenter;

import com.google.gson.JsonObject;
import com.brinevik.xyb.entity.BooleanResultEntity;
import com.brinevik.xyb.entity.UserListEntity;
import com.brinevik.xyb.logic.network.HttpResponseCallBack;
import com.brinevik.xyb.ui.common.BaseCommonPresenter;
import com.brinevik.xyb.ui.group.contract.DirectionalRewardContract;

public class DirectionalRewardPresenter extends BaseCommonPresenter<DirectionalRewardContract.View> implements DirectionalRewardContract.Presenter {
    public DirectionalRewardPresenter(DirectionalRewardContract.View view){
        super();
        this.view = view;
    }
    /**
     * idStr is sent unchanged as authorIds; this method neither splits nor checks it.
     */
    public void rewardRequest(String idStr, long postId){
        JsonObject jsonObject=new JsonObject();
        jsonObject.addProperty("postId",postId);
        jsonObject.addProperty("authorIds",idStr);
        sendRequest("xyb/xybPostReward/addAll", jsonObject,  BooleanResultEntity.class, new HttpResponseCallBack<BooleanResultEntity>() {
            @Override
            public void onRequestStart() {

            }

            @Override
            public void onRequestFailed(String errCode, String errMsg) {
                view.onFailure(errCode);
            }

            @Override
            public void onRequestSuccess(BooleanResultEntity entity) {
                view.onRewardSuccess(entity);
            }
        });
    }

    @Override
    public void adoptRequest(String idStr, long postId) {
        JsonObject jsonObject=new JsonObject();
        jsonObject.addProperty("postId",postId);
        jsonObject.addProperty("authorIds",idStr);
        sendRequest("xyb/xybPostComment/setAllBest", jsonObject,  BooleanResultEntity.class, new HttpResponseCallBack<BooleanResultEntity>() {
            @Override
            public void onRequestStart() {

            }

            @Override
            public void onRequestFailed(String errCode, String errMsg) {
                view.onFailure(errCode);
            }

            @Override
            public void onRequestSuccess(BooleanResultEntity entity) {
                view.onAdoptSuccess(entity);
            }
        });
    }

    @Override
    public void userListRequest(long postId) {
        JsonObject jsonObject=new JsonObject();
        jsonObject.addProperty("postId",postId);
        sendRequest("xyb/xybPostComment/getReplyList", jsonObject,  UserListEntity.class, new HttpResponseCallBack<UserListEntity>() {
            @Override
            public void onRequestStart() {

            }

            @Override
            public void onRequestFailed(String errCode, String errMsg) {
                view.onFailure(errCode);
            }

            @Override
            public void onRequestSuccess(UserListEntity entity) {
                view.onUserListSuccess(entity);
            }
        });
    }
}
