/*
 * Declares adding or editing a bank card, both reported through the same onSuccess or onFailure.
 */
package com.brinevik.xyb.ui.me.contract;

import com.brinevik.xyb.ui.common.BaseView;

/**
 * 银行卡：添加、修改
 */
public interface BankCardContract {
    interface View extends BaseView {
        void onSuccess();

        void onFailure(String msg);
    }

    interface Presenter {
        void addRequest(String cardPeopleName, String bankCard, String bankName);

        /**
         * Differs from addRequest only by the long id naming the card to change.
         */
        void editRequest(long id, String cardPeopleName, String bankCard, String bankName);
    }
}
