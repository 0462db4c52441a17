/*
 * Manages a user's mall favourites list: getData loads a page of favourites, and removeItem
 * deletes one by its relate id and reports the list index back on success. Both requests send type
 * 1, so they work on the same kind of favourite. A delete counts as successful only when the
 * returned OkEntity result equals 1; any other result is turned into a failure message.
 */
package com.brinevik.xyb.ui.me.presenter;

import android.util.Log;

import com.google.gson.JsonObject;
import com.brinevik.xyb.logic.network.HttpResponseCallBack;
import com.brinevik.xyb.ui.common.BaseCommonPresenter;
import com.brinevik.xyb.ui.find.bean.OkEntity;
import com.brinevik.xyb.ui.me.bean.MallCollectionListBean;
import com.brinevik.xyb.ui.me.contract.MallCollectionContract;

public class MallCollectionPresenter extends BaseCommonPresenter<MallCollectionContract.View> implements MallCollectionContract.Presenter {

    private static final String TAG = "MallCollectionPresenter";

    public MallCollectionPresenter(MallCollectionContract.View view) {
        this.view = view;
    }


    @Override
    public void getData(int page) {

        JsonObject body = new JsonObject();
        body.addProperty("pageNo", page);
        // Pages hold 10 entries. The type 1 below matches the type that removeItem sends.
        body.addProperty("pageSize", 10);
        body.addProperty("type", 1);
        sendRequest_new("mall/fav/list", body, MallCollectionListBean.class, new HttpResponseCallBack<MallCollectionListBean>() {

            @Override
            public void onRequestStart() {

            }

            @Override
            public void onRequestSuccess(MallCollectionListBean entity) {
                Log.e(TAG, "onRequestSuccess: ");
                view.getDataListSuccess(entity);
            }

            @Override
            public void onRequestFailed(String errcode, String errmsg) {
                view.onFailure(errcode);
            }
        });
    }

    @Override
    public void removeItem(String relateId, int index) {

        JsonObject body = new JsonObject();
        // relateId is trimmed, so surrounding whitespace does not reach the server; a null
        // relateId throws here before any request is made.
        body.addProperty("relateId", relateId.trim());
        body.addProperty("type", 1);
        sendRequest_new("mall/fav/del", body, OkEntity.class, new HttpResponseCallBack<OkEntity>() {
            @Override
            public void onRequestStart() {

            }

            @Override
            public void onRequestSuccess(OkEntity entity) {
                // A transport success is not enough. Only result 1 removes the row; for example,
                // result 0 sends a fixed delete-failure message to the view instead.
                if (entity.isResult() == 1) {
                    // index is captured from the call and returned untouched, so the view removes
                    // the matching row.
                    view.removeSuccess(index);
                } else {
                    view.onFailure("删除失败");
                }
            }

            @Override
            public void onRequestFailed(String errcode, String errmsg) {
                view.onFailure(errcode);
            }
        });
    }

}
