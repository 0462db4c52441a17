/*
 * Fetches the member centre data in one argument-free call, delivered as a MemberCentreBean or a
 * failure message.
 */
package com.brinevik.xyb.ui.me.contract;

import com.brinevik.xyb.ui.common.BaseView;
import com.brinevik.xyb.ui.me.bean.MemberCentreBean;

/**
 * 会员中心
 */
public interface MemberCentreContract {
    interface View extends BaseView {
        void getDataSuccess(MemberCentreBean bean);

        void onFailure(String msg);
    }

    interface Presenter {
        void getData();
    }
}
