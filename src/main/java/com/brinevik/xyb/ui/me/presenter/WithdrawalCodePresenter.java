/*
 * Drives a two-step withdrawal confirmed by an SMS code. sendCode asks the server to text a code
 * to the phone number, then locks the send button for a 60-second countdown. withdraw checks the
 * code and the withdrawal details carried in an Intent before submitting them. The Intent must
 * hold the withdraw_money, payWay and openId extras, so the screen that starts this flow has to
 * supply them. Errors and the "sent" prompt both reach the user through view.onFailure.
 */
package com.brinevik.xyb.ui.me.presenter;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.brinevik.xyb.logic.network.HttpResponseCallBack;
import com.brinevik.xyb.ui.common.BaseCommonPresenter;
import com.brinevik.xyb.ui.me.contract.WithdrawalCodeContract;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class WithdrawalCodePresenter extends BaseCommonPresenter<WithdrawalCodeContract.View> implements WithdrawalCodeContract.Presenter {
    /**
     * This field hides the view field of the base class; the constructor and every callback in
     * this class use this one.
     */
    private WithdrawalCodeContract.View view;

    public WithdrawalCodePresenter(WithdrawalCodeContract.View view) {
        this.view = view;
    }

    /**
     * 发送验证码
     *
     * @param tv
     * @param phoneNum
     */
    @Override
    public void sendCode(final TextView tv, String phoneNum) {
        if (TextUtils.isEmpty(phoneNum)) {
            view.onFailure("手机号获取失败");
            return;
        }
        JsonObject params = new JsonObject();
        params.addProperty("mobile", phoneNum);
        params.addProperty("type", "spokesmanExtract");
        sendRequest_new("xiyitong/smsCode", params, view, String.class, new HttpResponseCallBack<String>() {
            @Override
            public void onRequestStart() {

            }

            @Override
            public void onRequestSuccess(String result) {
                view.onFailure("获取成功");
                // Disabling the button blocks repeat sends while the countdown runs, and only the
                // tick with value 60 enables it again.
                tv.setEnabled(false);
                // interval emits 0, 1, 2 and so on, one second apart, with the first value
                // arriving after one second. The values are observed on the main thread so the
                // TextView can be changed. Tick 0 shows "60s", tick 59 shows "1s" and tick 60
                // restores the button, so the lock lasts about 61 seconds.
                Observable.interval(1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<Long>() {
                            private Disposable mDisposable;

                            @Override
                            public void onSubscribe(Disposable d) {
                                mDisposable = d;
                            }

                            @Override
                            public void onNext(Long aLong) {
                                // Stop the timer once the button has left the window
                                if (tv.getWindowToken() == null) {
                                    mDisposable.dispose();
                                    return;
                                }
                                //对当前值进行判断  如果等于60  则请求解除订阅关系
                                if (aLong == 60) {
                                    mDisposable.dispose();
                                    //恢复可点击
                                    tv.setEnabled(true);
                                    //设置重试
                                    tv.setText("发送验证码");
                                } else {
                                    //显示倒计时
                                    tv.setText((60 - aLong) + "s后重新获取");
                                }
                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onComplete() {

                            }
                        });
            }

            @Override
            public void onRequestFailed(String err, String code) {
                view.onFailure(err);
            }
        });
    }

    /**
     * 确认提现操作
     *
     * @param code
     * @param phoneNum
     * @param intent
     */
    @Override
    public void withdraw(String code, String phoneNum, Intent intent) {

        // The code must be exactly four characters long. The checks run in order, and only the
        // first one that fails is reported.
        if (TextUtils.isEmpty(code) || code.length() != 4) {
            view.onFailure("请输入正确的验证码");
            return;
        }
        if (intent == null) {
            view.onFailure("获取提现信息失败");
            return;
        }
        if (TextUtils.isEmpty(phoneNum)) {
            view.onFailure("手机号获取失败");
            return;
        }
        String money = intent.getStringExtra("withdraw_money");
        if (TextUtils.isEmpty(money)) {
            view.onFailure("获取提现金额失败");
            return;
        }
        // -1 is the default for a missing extra, so it also marks "not provided"; any other value
        // outside 0, 1 and 2 is rejected further down.
        int type = intent.getIntExtra("payWay", -1);

        if (type == -1) {
            view.onFailure("获取提现方式失败");
            return;
        }
        // openId is sent as the account for every channel, bank included.
        String openId = intent.getStringExtra("openId");
        if (TextUtils.isEmpty(openId)) {
            view.onFailure("获取提现账户失败");
            return;
        }
        JsonObject param = new JsonObject();
        param.addProperty("type", "spokesman");
        // payWay 0 maps to weChat, 1 to aliPay and 2 to bank, and this mapping is checked only
        // after all the other fields have passed.
        if (type == 0) {
            param.addProperty("channel", "weChat");
        } else if (type == 1) {
            param.addProperty("channel", "aliPay");
        } else if (type == 2) {
            param.addProperty("channel", "bank");
        } else {
            view.onFailure("未知支付类型");
            return;
        }
        param.addProperty("money", money);
        param.addProperty("account", openId);
        param.addProperty("mobile", phoneNum);
        param.addProperty("code", code);
        sendRequest_new("xiyitong/extract", param, view, String.class, new HttpResponseCallBack<String>() {
            @Override
            public void onRequestStart() {

            }

            @Override
            public void onRequestSuccess(String result) {
                // The reply string is not inspected; any successful response confirms the
                // withdrawal.
                view.onSureSuccess();
            }

            @Override
            public void onRequestFailed(String err, String code) {
                view.onFailure(err);
            }
        });

    }
}
