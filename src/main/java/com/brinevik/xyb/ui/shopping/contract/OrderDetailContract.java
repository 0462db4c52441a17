package com.brinevik.xyb.ui.shopping.contract;

import com.brinevik.xyb.entity.ResultEntity;
import com.brinevik.xyb.ui.common.BaseView;
import com.brinevik.xyb.ui.shopping.bean.OrderfDetailEntity;

/**
 * 订单详情
 */
public interface OrderDetailContract {
    interface View extends BaseView {
        void onSuccess(OrderfDetailEntity orderfDetailEntity);

        void onDeleteOrderSuccess(ResultEntity resultEntity);

        void onPayMoneySuccess(ResultEntity response);

        void onFailure(String msg);
    }

    interface Presenter {
        void getData(String orderId);

        void DelateOrder(String orderId);

        void toPayMoney(String orderId, int payWay);
    }
}
