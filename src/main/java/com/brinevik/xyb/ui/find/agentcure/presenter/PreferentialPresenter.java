/*
 * Fetches a page of the user's coupons for a payment, sending the page, the usage mode and the
 * price they are to apply to, then reports the list or the error text to the view.
 */
package com.brinevik.xyb.ui.find.agentcure.presenter;

import com.google.gson.JsonObject;
import com.brinevik.xyb.logic.network.HttpResponseCallBack;
import com.brinevik.xyb.ui.common.BaseCommonPresenter;
import com.brinevik.xyb.ui.find.agentcure.contract.PreferentialContract;
import com.brinevik.xyb.ui.find.bean.PreferentialListEntity;

public class PreferentialPresenter extends BaseCommonPresenter<PreferentialContract.View>
        implements PreferentialContract.Presenter {
    /**
     * This field hides the inherited view field, so the constructor and all callbacks here read
     * and write this one.
     */
    private PreferentialContract.View view;

    public PreferentialPresenter(PreferentialContract.View view) {
        this.view = view;
    }

    @Override
    public void getListData(int pageNo,int useWay,double useCouponPrice) {
        // -1 marks a price that could not be determined; it is reported as a failure and no
        // request is sent.
        if (useCouponPrice==-1){
            view.onFailure("获取阈值失败");
            return;
        }
        JsonObject params = new JsonObject();
        params.addProperty("pageNo", pageNo);
        params.addProperty("useWay", useWay);
        params.addProperty("useCouponPrice", useCouponPrice);
        sendRequest_new("user/coupon/lists?version=2.0.1", params, PreferentialListEntity.class, new HttpResponseCallBack<PreferentialListEntity>() {
            @Override
            public void onRequestFailed(String eDesc, String eCode) {
                view.onFailure(eDesc);
            }

            @Override
            public void onRequestSuccess(PreferentialListEntity result) {
                view.getListSuccess(result);
            }

            @Override
            public void onRequestStart() {

            }
        });
    }
}
