/*
 * Takes a price id and amount from the launching Intent, lets the user switch between two pay
 * types, and creates an order through "xyb/xybOrder/add". The type field is shared by the whole
 * flow: it goes into the request and, when the response arrives, picks the SDK. For type 1 the
 * Alipay PayTask runs on a worker thread, and its result string returns through mHandler to the
 * main thread for a toast. For type 2 the server's parameters are sent to the WeChat open SDK with
 * sendReq.
 */
package com.brinevik.xyb.ui.me;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;

import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.brinevik.xyb.R;
import com.brinevik.xyb.entity.AliPayResult;
import com.brinevik.xyb.entity.PayParamEntity;
import com.brinevik.xyb.logic.network.HttpRequestManager;
import com.brinevik.xyb.logic.network.HttpResponseCallBack;
import com.brinevik.xyb.ui.common.BaseActivity;

/**
 * @名称： PayActivity
 * @类型： java类
 * @功能描述：支付
 */
public class PayActivity extends BaseActivity {
    private ImageButton aliPayImg, wxPayImg;

    /**
     * These values go to the server as payType and also decide which SDK handles the order
     * response.
     */
    private final int TYPE_ALI_PAY = 1;
    private final int TYPE_WX_PAY = 2;
    /**
     * The message code that marks Alipay results posted to mHandler.
     */
    private final int SDK_PAY_FLAG = 100;
    private int type = TYPE_ALI_PAY;
    private long priceId;
    private String priceNum;

    @Override
    public void bindEvent() {

    }

    @Override
    public void initView() {
        aliPayImg = findViewById(R.id.ali_pay_img);
        wxPayImg = findViewById(R.id.wx_pay_img);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);
        // -1 stands for a missing extra, and request() then leaves priceId out of the order body.
        priceId = getIntent().getLongExtra("money_id", -1);
        // Null when the extra is missing; request() then leaves out money.
        priceNum = getIntent().getStringExtra("money_num");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ali_pay_layout:
                // Tapping the option already selected returns early without redrawing.
                if (type == TYPE_ALI_PAY) {
                    return;
                }
                type = TYPE_ALI_PAY;
                changeType();
                break;
            case R.id.wx_pay_layout:
                if (type == TYPE_WX_PAY) {
                    return;
                }
                type = TYPE_WX_PAY;
                changeType();
                break;
            case R.id.confirm_btn:
                request();
                break;
        }
    }

    /**
     * Both icons are set from type each time, so exactly one shows as selected.
     */
    private void changeType() {
        aliPayImg.setImageResource(type == TYPE_ALI_PAY ? R.drawable.selected : R.drawable.notselected);
        wxPayImg.setImageResource(type == TYPE_WX_PAY ? R.drawable.selected : R.drawable.notselected);
    }

    private void request() {
        // The dialog is dismissed in both the success and failure callbacks.
        showLoadingDialog();
        JsonObject jsonObject = new JsonObject();
        // For example, with WeChat selected, priceId 5 and priceNum "9.9", the body is
        // {"payType":2,"priceId":5,"money":"9.9"}.
        jsonObject.addProperty("payType", type);
        if (priceId != -1) {
            jsonObject.addProperty("priceId", priceId);
        }
        if (!TextUtils.isEmpty(priceNum)) {
            jsonObject.addProperty("money", priceNum);
        }
        HttpRequestManager.getInstance().sendRequest("xyb/xybOrder/add",
                jsonObject, PayParamEntity.class, new HttpResponseCallBack<PayParamEntity>() {
                    @Override
                    public void onRequestFailed(String msg, String code) {
                        dismissLoadingDialog();
                        showToast(msg);
                    }

                    @Override
                    public void onRequestStart() {

                    }

                    @Override
                    public void onRequestSuccess(PayParamEntity entity) {
                        dismissLoadingDialog();
                        // type is read when the response arrives, so a switch made while the
                        // request was in flight decides which SDK is used.
                        if (type == TYPE_ALI_PAY) {
                            aliPay(entity.getOrderString());
                        } else {
                            wxPay(entity);
                        }
                    }
                });
    }

    private void aliPay(final String orderInfo) {
        // PayTask.pay blocks until the payment flow ends, so it runs on a new thread rather than
        // the main thread.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(PayActivity.this);
                String result = alipay.pay(orderInfo, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                // Toasts and finish() must run on the main thread, so the raw result is handed to
                // mHandler instead of being handled here.
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    private void wxPay(PayParamEntity entity) {
        // The API is created without an app id, and the server-supplied appid is then registered.
        // This activity neither waits for a WeChat result nor finishes after sendReq.
        IWXAPI api = WXAPIFactory.createWXAPI(this, null);
        api.registerApp(entity.getAppid());
        PayReq req = new PayReq();
        req.appId = entity.getAppid();
        req.partnerId = entity.getPartnerid();
        req.prepayId = entity.getPrepayid();
        req.nonceStr = entity.getNoncestr();
        req.timeStamp = entity.getTimestamp();
        req.packageValue = entity.getPackageValue();
        req.sign = entity.getSign();
        api.sendReq(req);
    }

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the activity,
     * which is the main thread.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // AliPayResult parses the raw result string returned by PayTask.pay into its
                    // status and result parts.
                    AliPayResult aliPayResult = new AliPayResult((String) msg.obj);
                    String resultInfo = aliPayResult.getResult();
                    String resultStatus = aliPayResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        showToast("支付成功");
                        // The screen closes only on success, so any other status leaves it open
                        // for another attempt.
                        finish();
                    } else {
                        // "8000"表示支付结果确认中
                        if (TextUtils.equals(resultStatus, "8000")) {
                            showToast("支付结果确认中");
                        } else {
                            // 其他值判断为支付失败
                            showToast("支付失败");
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

}
