/*
 * Declares just a failure callback and an empty Presenter.
 */
package com.brinevik.xyb.ui.me.contract;

/**
 * 选择提现方式（微信、支付宝授权在界面里完成）
 */
public interface WithdrawalContract {
    interface View {
        void onFailure(String msg);
    }

    interface Presenter {
    }
}
