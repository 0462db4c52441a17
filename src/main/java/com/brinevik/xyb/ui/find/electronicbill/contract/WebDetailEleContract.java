/*
 * Pairs the order detail screen with its presenter; each presenter call has a matching success
 * callback on View, and failures go to onFailure.
 */
package com.brinevik.xyb.ui.find.electronicbill.contract;

import com.brinevik.xyb.entity.ResultEntity;

/**
 * 电子收衣单详情：取衣、录入系统、付款方式、发送取衣单
 */
public interface WebDetailEleContract {
    interface View {
        /**
         * Clothes taken; position is the order's row in the list.
         */
        void OnSuccess(ResultEntity entity, int position);

        /**
         * Each callback with a position hands back the position given to its presenter call, so
         * the screen knows which list row changed.
         */
        void OnUpdateSuccess(ResultEntity entity, int position);

        void OnUpdatePayWaySuccess(ResultEntity entity, int position);

        void OnUpdateIsShareSuccess(ResultEntity entity, int position);

        void OnMsgSuccess(ResultEntity entity);

        void onFailure(String msg);
    }

    interface Presenter {
        void postTakeClothes(String clothesIds, String orderId, int position);

        void upData(String orderId, int position);

        /**
         * upDataPayWay and postMsg take no position, and their answers carry none.
         */
        void upDataPayWay(String orderId, String payName);

        void updateIsShare(String orderId, String isShare, int position);

        void postMsg(String orderId, String phone);
    }
}
