package com.brinevik.xyb.ui.svip.contract;

import com.brinevik.xyb.ui.shopping.bean.AfterSaleListEntity;

/**
 * 超级会员
 */
public interface SvipContract {
    interface View {
        void onSuccess(AfterSaleListEntity response);

        void onFailure(String msg);
    }

    interface Presenter {
        void getData();
    }
}
