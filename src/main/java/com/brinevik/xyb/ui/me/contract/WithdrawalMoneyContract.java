/*
 * Declares just a failure callback and an empty Presenter.
 */
package com.brinevik.xyb.ui.me.contract;

/**
 * 输入提现金额（校验在界面里完成）
 */
public interface WithdrawalMoneyContract {
    interface View {
        void onFailure(String msg);
    }

    interface Presenter {
    }
}
