/*
 * sendCode takes a TextView along with the phone number, and withdraw an Intent along with code
 * and number; success goes to onSureSuccess.
 */
package com.brinevik.xyb.ui.me.contract;

import android.content.Intent;
import android.widget.TextView;

import com.brinevik.xyb.ui.common.BaseView;

/**
 * 提现验证码：发送验证码、确认提现
 */
public interface WithdrawalCodeContract {
    interface View extends BaseView {
        void onSureSuccess();

        void onFailure(String msg);
    }

    interface Presenter {
        void sendCode(TextView tv, String phoneNum);

        void withdraw(String code, String phoneNum, Intent intent);
    }
}
