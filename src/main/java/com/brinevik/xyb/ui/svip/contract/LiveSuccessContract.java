package com.brinevik.xyb.ui.svip.contract;

import com.brinevik.xyb.ui.shopping.bean.AfterSaleListEntity;

/**
 * 直播报名成功
 */
public interface LiveSuccessContract {
    interface View {
        void onSuccess(AfterSaleListEntity bean);

        void onFailure(String error);
    }

    interface Presenter {
    }
}
