package com.brinevik.xyb.ui.find.agentcure.contract;

import com.brinevik.xyb.entity.ResultEntity;

/**
 * 申请入驻代工救治
 */
public interface ApplyAgmentCureContract {
    interface View {
        /**
         * message is 申请成功 when the server accepted the application, 操作失败 otherwise.
         */
        void onSuccess(ResultEntity result, String message);

        void onFailure(String message);
    }

    interface Presenter {
        void PostApplyData(String companyName, String userName, String mobile, String address, String desc);
    }
}
