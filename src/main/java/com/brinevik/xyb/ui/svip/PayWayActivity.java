/*
 * Lets the user pick WeChat or Alipay for a recharge and asks PayPresenter for a payment order for
 * the amount received from the previous screen. It then launches the matching SDK with the body
 * the presenter returns. For WeChat, the body is parsed as JSON into a PayReq and sent through
 * IWXAPI; the result comes back later as a BaseResp on EventBus, which closes the screen. For
 * Alipay, the body goes to PayTask on a background thread, and the result string returns through
 * mHandler on the main looper, which shows a toast and closes. isAli is shared state: onClick sets
 * it before the request, and getPayInfoSuccess reads it to choose the branch.
 */
package com.brinevik.xyb.ui.svip;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.brinevik.xyb.R;
import com.brinevik.xyb.entity.AliPayResult;
import com.brinevik.xyb.entity.ResultEntity;
import com.brinevik.xyb.ui.common.BaseActivity;
import com.brinevik.xyb.ui.svip.contract.PayContract;
import com.brinevik.xyb.ui.svip.presenter.PayPresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/*
* 支付方式的选择
* */
public class PayWayActivity extends BaseActivity<PayPresenter> implements PayContract.View{

    /**
     * The chosen channel. It starts as WeChat and is overwritten each time one of the two payment
     * items is clicked.
     */
    private boolean isAli = false;
    private IWXAPI msgApi;
    /**
     * The what-code of the Alipay result message. handleMessage also accepts 1024, which carries a
     * text to toast.
     */
    private final int SDK_PAY_FLAG = 100;

    private Thread payThread;

    /**
     * 处理支付宝SDK支付结果
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            // Runs on the main thread because the handler is bound to the main looper, so toasts
            // and finish() can be called here even though the message is sent from the pay thread.
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // 支付宝支付——调用支付接口，获取支付结果
                    AliPayResult payResult = new AliPayResult((String) msg.obj);
                    // 支付宝返回此次支付结果及加签，建议对结果进行验签。
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 支付成功
                        showToast("支付成功");
                    } else if(TextUtils.equals(resultStatus, "8000")){
                        //代表可能支付成功
                        showToast("支付结果确认中");
                    } else {
                        // 支付失败
                        showToast("支付失败");

                    }
                    // Every Alipay outcome, pending and failed included, closes the screen after
                    // its toast.
                    finish();
                    break;
                }
                // 1024 only shows the text in msg.obj; no code in this class sends that value.
                case 1024:
                    showToast((String) msg.obj);
                    break;
                default:
                    break;
            }
        }
    };
    @Override
    public void initView() {

    }

    @Override
    public void bindEvent() {

    }

    @Override
    public void onClick(View view) {
        // Any other view id leaves isAli unchanged but still reaches the request below.
        switch (view.getId()){
            case R.id.item_mall_order_wechat:
                //微信
                isAli = false;
                break;
            case R.id.item_mall_order_ali:
                //支付宝
                isAli = true;
                break;
        }
        // The recharge of the amount typed on svip/PayActivity, paid the chosen way (1 Alipay,
        // 2 WeChat).
        presenter.postData(isAli ? 1 : 2, getIntent().getStringExtra("money"));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payway_layout);
        createPresenter(new PayPresenter(this));
        // Registered here and unregistered in onDestroy, so getData receives the WeChat response
        // event only while this screen exists.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Receives the WeChat SDK response on the main thread and closes the screen whatever errCode
     * holds.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getData(BaseResp baseResp){
        int Code = baseResp.errCode;
        finish();
    }

    @Override
    public void onSuccess(ResultEntity response) {
        // Each successful presenter response goes straight to launching the payment.
        getPayInfoSuccess(response);
    }


    @Override
    public void onFailure(String msg) {
        showToast(msg);
    }

    /** 获取充值返回的 支付字符串*/
    public void getPayInfoSuccess(final ResultEntity response) {
        // isAli is read when the response arrives, so it reflects the most recent click.
        if(!isAli){
            try {
                // The body must be a JSON object holding appid, partnerid, prepayid, package,
                // noncestr, timestamp and sign. A missing key throws JSONException, which ends in
                // the parse-failure toast and nothing is sent.
                JSONObject jsonObject = new JSONObject(response.getBody());
                // The API object is created for each response, using the appid carried in that
                // body.
                msgApi = WXAPIFactory.createWXAPI(getApplicationContext(), jsonObject.getString("appid"), false);
                PayReq request = new PayReq();
                request.appId = jsonObject.getString("appid");
                request.partnerId = jsonObject.getString("partnerid");
                request.prepayId= jsonObject.getString("prepayid");
                request.packageValue = jsonObject.getString("package");
                request.nonceStr= jsonObject.getString("noncestr");
                request.timeStamp= jsonObject.getString("timestamp");
                request.sign= jsonObject.getString("sign");
                msgApi.sendReq(request);

            } catch (JSONException e) {
                e.printStackTrace();
                showToast("数据解析失败");
            }
        }else{
            // PayTask.pay waits for the Alipay flow to finish, so it runs on a new thread instead
            // of the main thread.
            Runnable payRunnable = new Runnable() {

                @Override
                public void run() {
                    // 构造PayTask 对象
                    PayTask alipay = new PayTask(PayWayActivity.this);

                    // 调用支付接口，获取支付结果
                    String result = alipay.pay(response.getBody(), true);

                    // The raw result string is sent back through mHandler because the toast and
                    // finish() must run on the main thread.
                    Message msg = new Message();
                    msg.what = SDK_PAY_FLAG;
                    msg.obj = result;
                    mHandler.sendMessage(msg);
                }
            };

            // 必须异步调用
            payThread = new Thread(payRunnable);
            payThread.start();
        }

    }
}
