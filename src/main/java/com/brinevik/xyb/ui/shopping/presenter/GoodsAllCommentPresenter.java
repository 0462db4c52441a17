/*
 * Pages through the comments of one product. getListData sends the page number, a fixed page size
 * of 10, the product id and a list type to the comment list endpoint. It returns either the parsed
 * CommentGoodsListEntity or the error message to the view.
 */
package com.brinevik.xyb.ui.shopping.presenter;

import com.google.gson.JsonObject;
import com.brinevik.xyb.logic.network.HttpResponseCallBack;
import com.brinevik.xyb.ui.common.BaseCommonPresenter;
import com.brinevik.xyb.ui.shopping.bean.CommentGoodsListEntity;
import com.brinevik.xyb.ui.shopping.contract.GoodsAllCommentContract;

/**
 * ui.shopping.presenter
 */
public class GoodsAllCommentPresenter extends BaseCommonPresenter<GoodsAllCommentContract.View> implements GoodsAllCommentContract.Presenter {
    public GoodsAllCommentPresenter(GoodsAllCommentContract.View view) {
        this.view=view;
    }

    @Override
    public void getListData(int pageindex, long goodsId, int listType) {
        final JsonObject object =new JsonObject();
        object.addProperty("pageNo",pageindex);
        object.addProperty("pageSize", 10);
        object.addProperty("goodsId",goodsId);
        // listType is forwarded as given, with no range check; this class gives its values no
        // meaning.
        object.addProperty("listType",listType);
        sendRequest_new("mall/comment/list", object, CommentGoodsListEntity.class, new HttpResponseCallBack<CommentGoodsListEntity>() {
            @Override
            public void onRequestStart() {

            }

            @Override
            public void onRequestFailed(String message, String errorCode) {
                view.onFailure(message);
            }

            @Override
            public void onRequestSuccess(CommentGoodsListEntity data) {
                view.getListSuccess(data);
            }
        });
    }
}
