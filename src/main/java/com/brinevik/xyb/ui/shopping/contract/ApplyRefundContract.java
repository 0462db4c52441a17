package com.brinevik.xyb.ui.shopping.contract;

import android.widget.TextView;

import com.brinevik.xyb.entity.ResultEntity;
import com.brinevik.xyb.ui.common.BaseView;

/**
 * 申请退款
 */
public interface ApplyRefundContract {
    interface View extends BaseView {
        void onSuccess(ResultEntity resultEntity);

        void onFailure(String msg);
    }

    interface Presenter {
        /** textView is the submit button, enabled again when the answer comes. */
        void postData(String orderId, String reason, TextView textView);
    }
}
