/*
 * Serves the logistics screen with two independent requests: getlogisticsData loads shipment
 * information for one brand group of an order, and getListData loads a page of recommended goods.
 * The two calls share no state and can run in either order. Each reports success to its own view
 * method, while both send errors to the same onFailure.
 */
package com.brinevik.xyb.ui.shopping.presenter;

import com.google.gson.JsonObject;
import com.brinevik.xyb.logic.network.HttpResponseCallBack;
import com.brinevik.xyb.ui.common.BaseCommonPresenter;
import com.brinevik.xyb.ui.shopping.bean.LogisticsInfoEntity;
import com.brinevik.xyb.ui.shopping.bean.RecommendListEntity;
import com.brinevik.xyb.ui.shopping.contract.LogisticsContract;

/**
 * ui.shopping.presenter
 */
public class LogisticsPresenter extends BaseCommonPresenter<LogisticsContract.View> implements LogisticsContract.Presenter {
    public LogisticsPresenter(LogisticsContract.View view) {
        this.view=view;
    }

    @Override
    public void getListData(int pageindex,int type) {
        final JsonObject object =new JsonObject();
        object.addProperty("pageNo",pageindex);
        // Recommendations come six per page, and type is forwarded unchanged. This call also
        // passes the view to sendRequest_new, while the shipment call below does not.
        object.addProperty("pageSize",6);
        object.addProperty("type",type);
        sendRequest_new("mall/goods/commendList",object,view,RecommendListEntity.class, new HttpResponseCallBack<RecommendListEntity>() {
            @Override
            public void onRequestStart() {

            }

            @Override
            public void onRequestFailed(String message, String errorCode) {
                view.onFailure(message);
            }

            @Override
            public void onRequestSuccess(RecommendListEntity data) {
                view.getListSuccess(data);
            }
        });
    }

    @Override
    public void getlogisticsData(String orderBrandId, String orderId) {
        final JsonObject object =new JsonObject();
        object.addProperty("orderBrandId",orderBrandId);
        object.addProperty("orderId",orderId);
        // The shipment lookup is keyed by both the brand-group id and the order id, so an order
        // with several brand groups needs one call per group.
        sendRequest_new("mall/child/express", object, LogisticsInfoEntity.class, new HttpResponseCallBack<LogisticsInfoEntity>() {
            @Override
            public void onRequestStart() {

            }

            @Override
            public void onRequestFailed(String message, String errorCode) {
                view.onFailure(message);
            }

            @Override
            public void onRequestSuccess(LogisticsInfoEntity data) {

                view.getlogisticsListSuccess(data);
            }
        });
    }

}
