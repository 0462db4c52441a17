/*
 * Loads the invitation home page in one argument-free request, answered with an
 * InvitationIndexBean or a failure message.
 */
package com.brinevik.xyb.ui.me.contract;

import com.brinevik.xyb.ui.common.BaseView;
import com.brinevik.xyb.ui.me.bean.InvitationIndexBean;

/**
 * 邀请首页
 */
public interface InvitationIndexContract {
    interface View extends BaseView {
        void getDataSuccess(InvitationIndexBean bean);

        void onFailure(String message);
    }

    interface Presenter {
        void postRequest();
    }
}
