package com.brinevik.xyb.ui.shopping.contract;

import com.brinevik.xyb.entity.ResultEntity;
import com.brinevik.xyb.ui.common.BaseView;
import com.brinevik.xyb.ui.shopping.bean.OrderListEntity;

/**
 * 我的订单
 */
public interface MyOrderContract {
    interface View extends BaseView {
        void getListSuccess(OrderListEntity orderListEntity);

        void onPayMoneySuccess(ResultEntity entity);

        /** pop is the row of the deleted order. */
        void onDeleteOrderSuccess(ResultEntity entity, int pop);

        void onSuerOrderSuccess(ResultEntity entity, int pop, int brandNum);

        void onFailure(String error);
    }

    interface Presenter {
        /** type is the order state of the tab (0 all .. 4 to review). */
        void getListData(int pageNo, int type);

        void DelateOrder(String orderId, int position);

        void SureOrder(String orderId, String orderBarndId, int postion, int type);

        void toPayMoney(String orderId, int payway);
    }
}
