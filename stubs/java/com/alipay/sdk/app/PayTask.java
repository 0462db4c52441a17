// Stand-in for the Alipay SDK's PayTask (not served by any registry). No Alipay client or cashier
// page can be reached from this build, so no order is ever paid: pay() answers at once with the
// result string the SDK gives for a payment that did not go through (resultStatus 4000), or 4001
// when no order string was given.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /**
     * Pays the order described by orderInfo; the answer is "resultStatus={..};memo={..};result={..}".
     * Called off the main thread by the app, as the SDK requires.
     */
    public String pay(String orderInfo, boolean isShowPayLoading) {
        if (orderInfo == null || orderInfo.trim().isEmpty()) {
            return "resultStatus={4001};memo={订单参数错误};result={}";
        }
        return "resultStatus={4000};memo={支付宝不可用，订单未支付};result={}";
    }
}
