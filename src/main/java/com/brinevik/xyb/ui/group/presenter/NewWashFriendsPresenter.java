/*
 * Loads one page of the newest circle list and reports either the parsed list or the error code to
 * the view. postListRequest sends the page number with a fixed page size of 10 through the
 * inherited sendRequest, and the anonymous callback forwards the result to the view stored by the
 * constructor.
 */
package com.brinevik.xyb.ui.group.presenter;

import com.google.gson.JsonObject;
import com.brinevik.xyb.entity.NewWashFriendsListEntity;
import com.brinevik.xyb.logic.network.HttpResponseCallBack;
import com.brinevik.xyb.ui.common.BaseCommonPresenter;
import com.brinevik.xyb.ui.group.contract.NewWashFriendsListContract;

public class NewWashFriendsPresenter extends BaseCommonPresenter<NewWashFriendsListContract.View> implements NewWashFriendsListContract.Presenter {
    public NewWashFriendsPresenter(NewWashFriendsListContract.View view) {
        this.view = view;
    }

    @Override
    public void postListRequest(int pageNo) {
        JsonObject data = new JsonObject();
        data.addProperty("pageNo",pageNo);
        data.addProperty("pageSize", 10);
        sendRequest("xyb/xybCircle/getNewCircle", data, NewWashFriendsListEntity.class, new HttpResponseCallBack<NewWashFriendsListEntity>() {
            @Override
            public void onRequestStart() {

            }

            @Override
            public void onRequestSuccess(NewWashFriendsListEntity entity) {
                view.onSuccess(entity);
            }

            @Override
            public void onRequestFailed(String errorCode, String errorMsg) {
                // Only the error code reaches the view; the message is dropped.
                view.onFailure(errorCode);
            }
        });
    }
}
