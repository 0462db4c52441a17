/*
 * Pages withdrawal records; getDataSucceee receives a DividendDataBean holding the rows and the
 * total count.
 */
package com.brinevik.xyb.ui.me.contract;

import com.brinevik.xyb.ui.me.bean.DividendDataBean;

/**
 * 代言人提现记录
 */
public interface ParticipationInstructionsContract {
    interface View {
        void getDataSucceee(DividendDataBean dataBean);

        void onFailure(String msg);
    }

    interface Presenter {
        void getInviteList(int page);
    }
}
