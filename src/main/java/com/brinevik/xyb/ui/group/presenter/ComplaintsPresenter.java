/*
 * Fetches one page of posts of type 2 from xyb/xybPost/lists, ten per page, which is the same
 * endpoint HelpPostListPresenter queries with type 1. The parsed PostListEntity goes to the view's
 * onSuccess, and a failure passes the error code to onFailure.
 */
package com.brinevik.xyb.ui.group.presenter;

import com.google.gson.JsonObject;
import com.brinevik.xyb.entity.PostListEntity;
import com.brinevik.xyb.logic.network.HttpResponseCallBack;
import com.brinevik.xyb.ui.common.BaseCommonPresenter;
import com.brinevik.xyb.ui.group.contract.ComplaintsContract;

public class ComplaintsPresenter extends BaseCommonPresenter<ComplaintsContract.View> implements ComplaintsContract.Presenter {
    public ComplaintsPresenter(ComplaintsContract.View view){
        super();
        this.view = view;
    }

    public void postListRequest(int page){
        JsonObject jsonObject=new JsonObject();
        // The page number is sent as given, with no range check here.
        jsonObject.addProperty("pageNo",page);
        jsonObject.addProperty("pageSize",10);
        jsonObject.addProperty("type",2);
        sendRequest("xyb/xybPost/lists", jsonObject,  PostListEntity.class, new HttpResponseCallBack<PostListEntity>() {
            @Override
            public void onRequestStart() {

            }

            @Override
            public void onRequestFailed(String errCode, String errMsg) {
                view.onFailure(errCode);
            }

            @Override
            public void onRequestSuccess(PostListEntity entity) {
                view.onSuccess(entity);
            }
        });
    }
}
