/*
 * Pages through xyb/xybCircleLike/lists for one circle, ten entries per page. It passes the
 * UserListEntity to onSuccess, or the error code to onFailure.
 */
package com.brinevik.xyb.ui.group.presenter;

import com.google.gson.JsonObject;
import com.brinevik.xyb.entity.UserListEntity;
import com.brinevik.xyb.logic.network.HttpResponseCallBack;
import com.brinevik.xyb.ui.common.BaseCommonPresenter;
import com.brinevik.xyb.ui.group.contract.FansListContract;

public class FansLisPresenter extends BaseCommonPresenter<FansListContract.View> implements FansListContract.Presenter {
    public FansLisPresenter(FansListContract.View view){
        super();
        this.view = view;
    }

    @Override
    public void postListRequest(int page,long circleId) {
        JsonObject jsonObject=new JsonObject();
        // circleId is always sent, with no sentinel value that leaves it out.
        jsonObject.addProperty("circleId",circleId);
        jsonObject.addProperty("pageNo",page);
        // The page size is fixed at 10, so callers that step pageNo by one move through ten
        // entries at a time.
        jsonObject.addProperty("pageSize",10);
        sendRequest("xyb/xybCircleLike/lists", jsonObject,  UserListEntity.class, new HttpResponseCallBack<UserListEntity>() {
            @Override
            public void onRequestStart() {

            }

            @Override
            public void onRequestFailed(String errCode, String errMsg) {
                view.onFailure(errCode);
            }

            @Override
            public void onRequestSuccess(UserListEntity entity) {
                view.onSuccess(entity);
            }
        });
    }
}
