package com.brinevik.xyb.ui.svip.presenter;

import com.google.gson.JsonObject;
import com.brinevik.xyb.logic.network.HttpResponseCallBack;
import com.brinevik.xyb.ui.common.BaseCommonPresenter;
import com.brinevik.xyb.ui.shopping.bean.AfterSaleListEntity;
import com.brinevik.xyb.ui.svip.contract.LiveListContract;

/**
 * Loads one page of the list the live screen shows, read as AfterSaleListEntity from
 * mall/orderGoods/list like the other svip presenters; the reply or the failure message goes to
 * the view. The tab (checkAble) is not part of the request.
 */
public class LiveListPresenter extends BaseCommonPresenter<LiveListContract.View> implements LiveListContract.Presenter {

    public LiveListPresenter(LiveListContract.View view) {
        this.view = view;
    }

    @Override
    public void getListData(int page, boolean checkAble) {
        JsonObject obj = new JsonObject();
        obj.addProperty("pageNo", page);
        obj.addProperty("pageSize", 10);
        sendRequest_new("mall/orderGoods/list", obj, AfterSaleListEntity.class, new HttpResponseCallBack<AfterSaleListEntity>() {

            @Override
            public void onRequestStart() {

            }

            @Override
            public void onRequestFailed(String message, String code) {
                view.onFailure(message);
            }

            @Override
            public void onRequestSuccess(AfterSaleListEntity result) {
                view.onSuccess(result);
            }
        });
    }
}
