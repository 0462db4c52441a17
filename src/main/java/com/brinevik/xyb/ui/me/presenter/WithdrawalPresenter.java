package com.brinevik.xyb.ui.me.presenter;

import com.brinevik.xyb.ui.common.BaseCommonPresenter;
import com.brinevik.xyb.ui.me.contract.WithdrawalContract;

/**
 * 选择提现方式：the screen authorises with WeChat or Alipay itself and sends no request.
 */
public class WithdrawalPresenter extends BaseCommonPresenter<WithdrawalContract.View> implements WithdrawalContract.Presenter {
}
