package com.brinevik.xyb.ui.svip.contract;

import com.brinevik.xyb.entity.ResultEntity;

/**
 * 充值的支付
 */
public interface PayContract {
    interface View {
        void onSuccess(ResultEntity response);

        void onFailure(String msg);
    }

    interface Presenter {
        void postData(int payType, String money);
    }
}
