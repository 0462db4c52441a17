/*
 * View callbacks for mall feedback: a ResultEntity when the save succeeds, or an error message.
 */
package com.brinevik.xyb.ui.mall.contract;

import com.brinevik.xyb.entity.ResultEntity;

/**
 * 商城意见反馈
 */
public interface MallFeedBackContract {
    interface View {
        void saveSuccess(ResultEntity object);

        void onFailure(String message);
    }
}
