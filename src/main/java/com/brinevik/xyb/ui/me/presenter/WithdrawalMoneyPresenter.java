package com.brinevik.xyb.ui.me.presenter;

import com.brinevik.xyb.ui.common.BaseCommonPresenter;
import com.brinevik.xyb.ui.me.contract.WithdrawalMoneyContract;

/**
 * 输入提现金额：the screen checks the amount itself and sends no request.
 */
public class WithdrawalMoneyPresenter extends BaseCommonPresenter<WithdrawalMoneyContract.View> implements WithdrawalMoneyContract.Presenter {
}
