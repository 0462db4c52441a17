/*
 * Sends feedback text and a contact mobile in one submit call, answered by success or a message.
 */
package com.brinevik.xyb.ui.me.contract;

import com.brinevik.xyb.ui.common.BaseView;

/**
 * 意见反馈
 */
public interface FeedbackContract {
    interface View extends BaseView {
        void onSubmitSuccess();

        void onSubmitFailure(String msg);
    }

    interface Presenter {
        void submit(String content, String mobile);
    }
}
