package com.brinevik.xyb.ui.find.material.contract;

import com.brinevik.xyb.ui.find.material.bean.MaterialInfoBean;

/**
 * 素材详情与积分兑换
 */
public interface MaterialContract {
    interface View {
        void saveSuccess(MaterialInfoBean bean);

        /**
         * success is the server's answer: true when the points were deducted.
         */
        void onBuySuccess(Boolean success);

        void onFailure(String message);
    }

    interface Presenter {
        void getDate(String meterialId);

        void buyMaterial(String meterialId);
    }
}
