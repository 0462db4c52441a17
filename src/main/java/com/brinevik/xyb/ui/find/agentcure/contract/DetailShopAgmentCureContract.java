/*
 * Links the shop owner's order detail screen with its presenter. The presenter loads an order by
 * id, cancels it with a reason, or updates the courier and treatment state. Each outcome comes
 * back to its own View callback, and errors come back to onFailure.
 */
package com.brinevik.xyb.ui.find.agentcure.contract;

import com.brinevik.xyb.entity.ResultEntity;
import com.brinevik.xyb.ui.find.bean.OrderAgmentCureEntity;

/**
 * 店铺救治订单详情：店主填写寄回快递、修改救治状态、取消订单
 */
public interface DetailShopAgmentCureContract {
    interface View {
        void onSuccess(OrderAgmentCureEntity entity);

        /**
         * what: "修改快递信息" or "修改状态".
         */
        void onUpdateSuccess(ResultEntity entity, String what);

        void onCancelOrderSuccess(ResultEntity entity);

        void onFailure(String msg);
    }

    interface Presenter {
        void getData(long orderId);

        void postCancelOrder(long shopId, long orderId, String reason);

        /**
         * An empty expressNum leaves the courier unchanged, treatState -1 the state.
         */
        void postUpdate(long shopId, long orderId, String expressNum, String courierName, int treatState);
    }
}
