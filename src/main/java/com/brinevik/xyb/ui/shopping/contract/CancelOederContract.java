package com.brinevik.xyb.ui.shopping.contract;

import com.brinevik.xyb.entity.ResultEntity;

/**
 * 取消订单
 */
public interface CancelOederContract {
    interface View {
        void onSuccess(ResultEntity resultEntity);

        void onFailure(String msg);
    }

    interface Presenter {
        void postCancel(String orderId, String cancelReason);
    }
}
