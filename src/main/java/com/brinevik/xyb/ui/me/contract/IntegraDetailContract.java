/*
 * Loads points detail page by page; the view, which does not extend BaseView, receives
 * IntegralDetailReult or a message.
 */
package com.brinevik.xyb.ui.me.contract;

import com.brinevik.xyb.entity.IntegralDetailReult;

/**
 * 积分明细
 */
public interface IntegraDetailContract {
    interface View {
        void onSuccess(IntegralDetailReult result);

        void onFailure(String msg);
    }

    interface Presenter {
        void getIntegralDetail(int pageNo);
    }
}
