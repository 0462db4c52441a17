/*
 * Drives the shopping cart screen through the mall cart and goods endpoints: each method builds a
 * JSON body, sends it with sendRequest_new, and routes the parsed reply back to the view. Deletes
 * and quantity edits count as done only when the returned OkEntity reports 1; any other value
 * becomes a fixed error text, while transport failures pass the response code to onFailure.
 * Loading page 1 also fetches the cart itself, alongside the recommended goods list that every
 * page requests.
 */
package com.brinevik.xyb.ui.mall.presenter;

import com.google.gson.JsonObject;
import com.brinevik.xyb.logic.network.HttpResponseCallBack;
import com.brinevik.xyb.ui.common.BaseCommonPresenter;
import com.brinevik.xyb.ui.find.bean.OkEntity;
import com.brinevik.xyb.ui.mall.bean.CarListBean;
import com.brinevik.xyb.ui.mall.bean.CommendedDataBean;
import com.brinevik.xyb.ui.mall.contract.ShoppingCarListContract;

public class ShoppingCarListPresenter extends BaseCommonPresenter<ShoppingCarListContract.View> implements ShoppingCarListContract.Presenter {
    /**
     * Every callback below reports through this field, which is set once in the constructor.
     */
    private ShoppingCarListContract.View view;

    public ShoppingCarListPresenter(ShoppingCarListContract.View view) {
        this.view = view;
    }

    @Override
    public void DelGoods(String ids) {
        final JsonObject param = new JsonObject();
        param.addProperty("ids", ids);
        sendRequest_new("mall/cart/del", param, OkEntity.class, new HttpResponseCallBack<OkEntity>() {

            @Override
            public void onRequestStart() {
            }

            @Override
            public void onRequestSuccess(OkEntity result) {
                // 1 is the only success value; e.g. a reply of 0 shows the delete-failed text
                // instead of telling the view to refresh.
                if (result.isResult() == 1) {
                    view.delGoodsSuccess();
                } else {
                    view.onFailure("删除商品失败");
                }
            }

            @Override
            public void onRequestFailed(String responseCode, String msg) {
                view.onFailure(responseCode);
            }
        });
    }

    /**
     * Uses the same delete endpoint as DelGoods; only the success callback differs, so the view
     * can tell which of its two delete actions finished.
     */
    @Override
    public void DelInvalidGoods(String ids) {
        final JsonObject param = new JsonObject();
        param.addProperty("ids", ids);
        sendRequest_new("mall/cart/del", param, OkEntity.class, new HttpResponseCallBack<OkEntity>() {
            @Override
            public void onRequestStart() {
            }

            @Override
            public void onRequestSuccess(OkEntity result) {
                if (result.isResult() == 1) {
                    view.delInvalidGoodsSuccess();
                } else {
                    view.onFailure("删除商品失败");
                }
            }

            @Override
            public void onRequestFailed(String responseCode, String msg) {
                view.onFailure(responseCode);
            }
        });
    }

    @Override
    public void getDataList(int page) {
        // Page 1 fires a separate cart request next to the goods request below; the code does not
        // order the two replies, so the view may receive either one first.
        if (page == 1) {
            JsonObject carparam = new JsonObject();
            sendRequest_new("mall/cart/list", carparam, CarListBean.class, new HttpResponseCallBack<CarListBean>() {
                @Override
                public void onRequestStart() {
                }

                @Override
                public void onRequestSuccess(CarListBean result) {
                    view.getListSuccess(result);
                }

                @Override
                public void onRequestFailed(String responseCode, String msg) {
                    view.onNetFailure(responseCode);
                }
            });
        }
        // Recommended goods are requested for every page, including page 1, six per page with type
        // 3; the page number is passed through unchanged.
        final JsonObject param = new JsonObject();
        param.addProperty("pageNo", page);
        param.addProperty("pageSize", 6);
        param.addProperty("type", 3);
        sendRequest_new("mall/goods/commendList", param, CommendedDataBean.class, new HttpResponseCallBack<CommendedDataBean>() {

            @Override
            public void onRequestStart() {
            }

            @Override
            public void onRequestSuccess(CommendedDataBean result) {
                view.getGoodsListSuccess(result);
            }

            @Override
            public void onRequestFailed(String responseCode, String msg) {
                view.onNetFailure(responseCode);
            }
        });
    }

    @Override
    public void upDataList(String cartId, final int num, final int index, final boolean isAdd) {
        final JsonObject param = new JsonObject();
        param.addProperty("cartId", cartId);
        param.addProperty("num", num);
        sendRequest_new("mall/cart/edit", param, OkEntity.class, new HttpResponseCallBack<OkEntity>() {
            @Override
            public void onRequestStart() {

            }

            @Override
            public void onRequestSuccess(OkEntity result) {
                // Any result other than 1 shows the add-failed text, and the view's row is left as
                // it was.
                if (result.isResult() == 1) {
                    view.upDataCar(num, index, isAdd);
                } else {
                    view.onFailure("添加失败");
                }
            }

            @Override
            public void onRequestFailed(String responseCode, String msg) {
                view.onFailure(responseCode);
            }
        });
    }
}
