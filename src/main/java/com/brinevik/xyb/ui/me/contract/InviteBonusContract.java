/*
 * Pages through invitation earnings by page number, answered by getDataSucceee with an
 * InviteBonusBean or by onFailure.
 */
package com.brinevik.xyb.ui.me.contract;

import com.brinevik.xyb.ui.me.bean.InviteBonusBean;

/**
 * 代言人邀请收益
 */
public interface InviteBonusContract {
    interface View {
        void getDataSucceee(InviteBonusBean bean);

        void onFailure(String message);
    }

    interface Presenter {
        void getInviteList(int page);
    }
}
