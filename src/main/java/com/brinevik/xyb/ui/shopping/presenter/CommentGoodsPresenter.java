package com.brinevik.xyb.ui.shopping.presenter;

import com.google.gson.JsonObject;
import com.brinevik.xyb.entity.ResultEntity;
import com.brinevik.xyb.logic.network.HttpResponseCallBack;
import com.brinevik.xyb.ui.common.presenter.BaseUpImagePresenter;
import com.brinevik.xyb.ui.shopping.contract.CommentGoodsContract;

/**
 * Photo upload (upImageView) for the screens that send pictures with a goods: the return
 * shipping form and the goods comment; the comment itself goes out through saveComment.
 */
public class CommentGoodsPresenter extends BaseUpImagePresenter<CommentGoodsContract.View> {

    public CommentGoodsPresenter(CommentGoodsContract.View view) {
        super(view);
    }

    /** Comments one bought goods: stars 1..5, the text, and the uploaded pictures ("" none). */
    public void saveComment(String orderGoodsId, long goodsId, int stars, String content, String pics) {
        JsonObject object = new JsonObject();
        object.addProperty("orderGoodsId", orderGoodsId);
        object.addProperty("goodsId", goodsId);
        object.addProperty("stars", stars);
        object.addProperty("content", content);
        object.addProperty("pics", pics);
        sendRequest_new("mall/comment/add", object, ResultEntity.class, new HttpResponseCallBack<ResultEntity>() {
            @Override
            public void onRequestStart() {

            }

            @Override
            public void onRequestFailed(String message, String errorCode) {
                view.onFailure(message);
            }

            @Override
            public void onRequestSuccess(ResultEntity data) {
                view.saveSuccess(data);
            }
        });
    }
}
