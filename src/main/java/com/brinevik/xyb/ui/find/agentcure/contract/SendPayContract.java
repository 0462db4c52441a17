/*
 * Links order placement with payment. The presenter offers getPreferential and sendPay. The View
 * receives a CheckInfoEntity, a PayBean to start paying with, or a failure message.
 */
package com.brinevik.xyb.ui.find.agentcure.contract;

import com.brinevik.xyb.ui.find.bean.CheckInfoEntity;
import com.brinevik.xyb.ui.find.bean.ClothingInfoEntity;
import com.brinevik.xyb.ui.find.bean.PayBean;

import java.util.List;

/**
 * 代工救治下单并支付
 */
public interface SendPayContract {
    interface View {
        void getAddressSuccess(CheckInfoEntity entity);

        void getPaySuccess(PayBean payBean);

        void onFailure(String msg);
    }

    interface Presenter {
        void getPreferential();

        /**
         * userCouponId -1 means no coupon.
         */
        void sendPay(long addressId, List<ClothingInfoEntity> clothes, String clothesNum, long userCouponId,
                     int payWay, String pics, String price, long shopId, String totalPrice);
    }
}
