/*
 * Presenter and View for order confirmation. getMallOrder sends the goods list, address, coupon,
 * discount, postage and bonus choices and answers with getDataSuccess or getDataFailure, while
 * toPay sends the confirmed order with invoice details.
 */
package com.brinevik.xyb.ui.mall.contract;

import android.widget.TextView;

import com.brinevik.xyb.ui.common.BaseView;
import com.brinevik.xyb.ui.find.bean.OrderBean;
import com.brinevik.xyb.ui.mall.bean.InvoiceBean;
import com.brinevik.xyb.ui.mall.bean.MallOrderDataBean;

/**
 * 确认订单
 */
public interface MallOrderContract {
    interface View extends BaseView {
        void getDataSuccess(MallOrderDataBean bean);

        void getDataFailure(String msg);

        /** The order is made; isAli tells whether Alipay (true) or WeChat pays it. */
        void getPayInfoSuccess(OrderBean orderBean, boolean isAli);

        void onFailure(String msg);
    }

    interface Presenter {
        /**
         * Address and coupon ids are passed as long, and the coupon amount as a double.
         */
        void getMallOrder(String goodlist, long addId, long couponId, double couponMoney, boolean hasDiscount, long postage, int useBonus);

        /**
         * Receives a TextView from the screen along with the order data and the bonus, discount,
         * coupon and invoice choices.
         */
        void toPay(MallOrderDataBean orderDataBean, String goodsList, TextView play, int allBonus, boolean userDisCount, long fareCoponId, InvoiceBean mInvoiceBean);
    }
}
