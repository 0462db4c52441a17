/*
 * Fetches the list the nocomment endpoint returns for one brand group of an order. It sends the
 * brand-group id and order id, then passes the parsed NoCommentGoodsListEntity or the error
 * message to the view.
 */
package com.brinevik.xyb.ui.shopping.presenter;

import com.google.gson.JsonObject;
import com.brinevik.xyb.logic.network.HttpResponseCallBack;
import com.brinevik.xyb.ui.common.BaseCommonPresenter;
import com.brinevik.xyb.ui.shopping.bean.NoCommentGoodsListEntity;
import com.brinevik.xyb.ui.shopping.contract.GoodsCommentListContract;

/**
 * ui.shopping.presenter
 */
public class GoodsCommentListPresenter extends BaseCommonPresenter<GoodsCommentListContract.View> implements GoodsCommentListContract.Presenter {
    public GoodsCommentListPresenter(GoodsCommentListContract.View view) {
        this.view=view;
    }

    @Override
    public void getListData(String orderBrandId, String orderId) {
        // Unlike the paged presenters, this body carries no page fields, so one call returns the
        // whole list the endpoint gives for that order and brand group. Neither id is checked for
        // emptiness before sending.
        final JsonObject object =new JsonObject();
        object.addProperty("orderBrandId",orderBrandId);
        object.addProperty("orderId", orderId);
        sendRequest_new("mall/child/nocomment", object, NoCommentGoodsListEntity.class, new HttpResponseCallBack<NoCommentGoodsListEntity>() {
            @Override
            public void onRequestStart() {

            }

            @Override
            public void onRequestFailed(String message, String errorCode) {
                view.onFailure(message);
            }

            @Override
            public void onRequestSuccess(NoCommentGoodsListEntity data) {
                view.getListSuccess(data);
            }
        });
    }


}
