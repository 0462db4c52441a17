/*
 * Requests one page of coupons for a given filter value and passes the parsed
 * PreferentialListEntity or the error message to the view.
 */
package com.brinevik.xyb.ui.me.presenter;

import com.google.gson.JsonObject;
import com.brinevik.xyb.logic.network.HttpResponseCallBack;
import com.brinevik.xyb.ui.common.BaseCommonPresenter;
import com.brinevik.xyb.ui.find.bean.PreferentialListEntity;
import com.brinevik.xyb.ui.me.contract.CouponListContract;

/**
 * 优惠券table(全部、已使用、未使用)
 */

public class CouponListPresenter extends BaseCommonPresenter<CouponListContract.View> implements CouponListContract.Presenter {

    public CouponListPresenter(CouponListContract.View view) {
        this.view = view;
    }

    @Override
    public void postListRequest(int index, int pageNo) {
        JsonObject params = new JsonObject();
        // The first argument, index, is sent as pageNo and the second, pageNo, as validy, so
        // postListRequest(2, 1) asks for page 2 with validy 1; page size is fixed at 20.
        params.addProperty("pageNo",index);
        params.addProperty("pageSize",20);
        params.addProperty("validy", pageNo);
        // The version query string is part of the path handed to sendRequest_new.
        sendRequest_new("user/coupon/lists?version=2.0.1", params, PreferentialListEntity.class, new HttpResponseCallBack<PreferentialListEntity>() {
            @Override
            public void onRequestStart() {

            }

            @Override
            public void onRequestFailed(String errorMessage, String errorCode) {
                view.onFailure(errorMessage);
            }

            @Override
            public void onRequestSuccess(PreferentialListEntity t) {
                view.getListSuccess(t);
            }
        });

    }
}
