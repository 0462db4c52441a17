package com.brinevik.xyb.ui.find.agentcure.contract;

import com.brinevik.xyb.ui.find.bean.PreferentialListEntity;

/**
 * 选择优惠券（下单支付时）
 */
public interface PreferentialContract {
    interface View {
        void getListSuccess(PreferentialListEntity entity);

        void onFailure(String msg);
    }

    interface Presenter {
        /**
         * useCouponPrice is the amount to pay; -1 means it is not known.
         */
        void getListData(int pageNo, int useWay, double useCouponPrice);
    }
}
