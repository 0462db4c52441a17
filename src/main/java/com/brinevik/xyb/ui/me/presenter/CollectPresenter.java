/*
 * Fetches collected posts page by page and deletes selected entries. Each JsonObject is sent
 * through the inherited sendRequest, and results or error messages are forwarded to the view.
 * Deletion is checked locally for an empty selection before any network call.
 */
package com.brinevik.xyb.ui.me.presenter;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.brinevik.xyb.entity.BooleanResultEntity;
import com.brinevik.xyb.entity.PostListEntity;
import com.brinevik.xyb.logic.network.HttpResponseCallBack;
import com.brinevik.xyb.ui.common.BaseCommonPresenter;
import com.brinevik.xyb.ui.me.contract.CollectContract;

/**
 * 收藏
 */

public class CollectPresenter extends BaseCommonPresenter<CollectContract.View> implements CollectContract.Presenter {
    public CollectPresenter(CollectContract.View view) {
        this.view = view;
    }


    @Override
    public void collectListRequest(int pageNo) {
        JsonObject params = new JsonObject();
        // Only pageNo is sent; unlike the block list and score detail requests, no pageSize is
        // given, so page length is left to the server.
        params.addProperty("pageNo", pageNo);//页数
        sendRequest("xyb/xybPostFav/lists", params, PostListEntity.class, new HttpResponseCallBack<PostListEntity>() {
            @Override
            public void onRequestStart() {

            }

            @Override
            public void onRequestFailed(String errorMessage, String errorCode) {
                view.onFailure(errorMessage);
            }

            @Override
            public void onRequestSuccess(PostListEntity postListEntity) {
                view.onCollectListSuccess(postListEntity);
            }
        });

    }

    @Override
    public void cancelCollectRequest(String cids) {
        // TextUtils.isEmpty covers both null and "", so an empty selection ends here with a
        // message.
        if (TextUtils.isEmpty(cids)) {
            view.onFailure("请至少选择一个要删除的内容");
            return;
        }
        JsonObject params = new JsonObject();
        // Several ids go as one comma-joined string, so "12,15" removes two entries in one call;
        // the success callback ignores the returned BooleanResultEntity.
        params.addProperty("ids", cids);//id收藏id多个用逗号隔开
        sendRequest("xyb/xybPostFav/del", params, view, BooleanResultEntity.class, new HttpResponseCallBack<BooleanResultEntity>() {
            @Override
            public void onRequestStart() {

            }

            @Override
            public void onRequestFailed(String errorMessage, String errorCode) {
                view.onFailure(errorMessage);

            }

            @Override
            public void onRequestSuccess(BooleanResultEntity booleanResultEntity) {
                view.onCancelCollectSuccess();
            }
        });
    }
}
