/*
 * Fetches one page of posts from the check list endpoint and forwards either the parsed
 * PostListEntity or the error text to the view.
 */
package com.brinevik.xyb.ui.me.presenter;

import com.google.gson.JsonObject;
import com.brinevik.xyb.entity.PostListEntity;
import com.brinevik.xyb.logic.network.HttpResponseCallBack;
import com.brinevik.xyb.ui.common.BaseCommonPresenter;
import com.brinevik.xyb.ui.me.contract.PostCheckContract;

public class PostCheckPresenter extends BaseCommonPresenter<PostCheckContract.View> implements PostCheckContract.Presenter {
    public PostCheckPresenter(PostCheckContract.View view) {
        this.view = view;
    }

    /**
     * Pages here hold 15 items rather than the 10 used by the other list requests. The call goes
     * through sendRequest_new without the view argument, and the caller advances pageNo.
     */
    @Override
    public void postListRequest(int pageNo) {
        JsonObject object = new JsonObject();
        object.addProperty("pageNo", pageNo);
        object.addProperty("pageSize", 15);
        sendRequest_new("xyb/xybPost/checkList", object, PostListEntity.class, new HttpResponseCallBack<PostListEntity>() {
            @Override
            public void onRequestStart() {

            }

            @Override
            public void onRequestFailed(String errorMessage, String trxCode) {
                view.onFailure(errorMessage);
            }

            @Override
            public void onRequestSuccess(PostListEntity bean) {
                view.getListSuccess(bean);
            }
        });
    }
}
