/*
 * Fetches the default bank card and submits a withdrawal with a long id and the amount as a
 * String.
 */
package com.brinevik.xyb.ui.me.contract;

import com.brinevik.xyb.entity.BankCardDefaultInfoEntity;

/**
 * 提现到银行卡：默认银行卡、提交提现
 */
public interface WithdrawContract {
    interface View {
        void onDefaultBankCardSuccess(BankCardDefaultInfoEntity entity);

        void onWithdrawSuccess();

        void onFailure(String msg);
    }

    interface Presenter {
        void defaultBankCardRequest();

        void withdrawRequest(long id, String money);
    }
}
