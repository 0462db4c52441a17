/*
 * Pages invitees by page and an int type choosing the group, answered with InviteDetailListBean or
 * a message.
 */
package com.brinevik.xyb.ui.me.contract;

import com.brinevik.xyb.ui.me.bean.InviteDetailListBean;

/**
 * 代言人邀请的人（已消费、未消费、未登录）
 */
public interface InviteDetailListContract {
    interface View {
        void getDataSucceee(InviteDetailListBean bean);

        void onFailure(String message);
    }

    interface Presenter {
        void getInviteList(int page, int type);
    }
}
