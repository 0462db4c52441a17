package com.brinevik.xyb.ui.find.agentcure.contract;

import com.brinevik.xyb.entity.ResultEntity;
import com.brinevik.xyb.ui.find.bean.AgmentCureEntity;

/**
 * 店铺详情 / 订单详情：收藏、评论、确认收货、取消订单
 */
public interface PostingAgmentCureContract {
    interface View {
        void onDetailonSuccess(AgmentCureEntity agmentCureEntity);

        void onSubmitSuccess();

        /**
         * id is the new favourite's id, or 0 after the favourite was removed.
         */
        void onCollectPostSuccess(long id);

        void onCancelOrderSuccess(ResultEntity resultEntity);

        void onUpdateSuccess(ResultEntity resultEntity);

        void onFailure(String msg);
    }

    interface Presenter {
        /**
         * type 1: id is a shopId (shop detail); otherwise id is an orderId (order detail).
         */
        void getDetailRequest(long id, int type);

        void collectPostRequest(long id, int type);

        void cancelCollectPostRequest(long id);

        void submitPostRequest(long id, String describetionStr, String url, String starNum, String orderId);

        /**
         * shopId -1 leaves the shop out.
         */
        void postCancelOrder(long shopId, long orderId, String message);

        void postUpdate(long shopId, long orderId, int status);
    }
}
