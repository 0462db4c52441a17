/*
 * Fetches the recharge options in one call with no arguments, answered with a RechargeListEntity
 * or a failure message.
 */
package com.brinevik.xyb.ui.me.contract;

import com.brinevik.xyb.entity.RechargeListEntity;
import com.brinevik.xyb.ui.common.BaseView;

/**
 * 充值（元宝）
 */
public interface IngotsContract {
    interface View extends BaseView {
        void onSuccess(RechargeListEntity entity);

        void onFailure(String msg);
    }

    /** Spelt as IngotsPresenter implements it. */
    interface Presneter {
        void rechargeRequest();
    }
}
