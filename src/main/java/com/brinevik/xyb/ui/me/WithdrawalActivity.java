/*
 * Lets the user pick WeChat or Alipay as the withdrawal destination, gets the account id that
 * destination needs, and then opens WithdrawalMoneyActivity. The Alipay branch runs the SDK
 * authorisation on a background thread and passes the result map to mHandler on the main thread.
 * There the status is checked, user_id is extracted, and the next screen starts with payWay 1. The
 * WeChat branch sends an SDK auth request and waits for a WxIdEntity posted on the EventBus; its
 * openId starts the next screen with payWay 0. Both paths reuse this activity's intent, so extras
 * such as money carry forward.
 */
package com.brinevik.xyb.ui.me;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alipay.sdk.app.AuthTask;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.brinevik.xyb.R;
import com.brinevik.xyb.entity.AuthResult;
import com.brinevik.xyb.entity.WxIdEntity;
import com.brinevik.xyb.ui.common.BaseActivity;
import com.brinevik.xyb.ui.common.XYBApplication;
import com.brinevik.xyb.ui.me.contract.WithdrawalContract;
import com.brinevik.xyb.ui.me.presenter.WithdrawalPresenter;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description:选择提现的支付方式
 */
public class WithdrawalActivity extends BaseActivity<WithdrawalPresenter> implements WithdrawalContract.View {

    /**
     * Message code that marks the Alipay auth result for mHandler.
     */
    private static final int SDK_AUTH_FLAG = 2;
    private RelativeLayout mWeChat;
    private RelativeLayout mAliPay;
    private TextView mMoney;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdrawal);
        // Registering lets getWxId receive the WeChat id. The onDestroy unregister keeps the bus
        // from holding on to a destroyed activity.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void initView() {
        mWeChat = (RelativeLayout) findViewById(R.id.wechat);
        mAliPay = (RelativeLayout) findViewById(R.id.alipay);
        mMoney = (TextView) findViewById(R.id.money);
        mMoney.setText(getIntent().getStringExtra("money"));
    }

    @Override
    public void bindEvent() {
        mWeChat.setOnClickListener(this);
        mAliPay.setOnClickListener(this);
    }

    /**
     * Delivered on the main thread because it starts an activity; a null event is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getWxId(WxIdEntity wxIdEntity) {
        if (wxIdEntity != null) {
            WithdrawalMoneyActivity.toStart(this, wxIdEntity.getOpenId(), 0, getIntent());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.alipay:
                final Runnable authRunnable = new Runnable() {
                    @Override
                    public void run() {
                        // 构造AuthTask 对象
                        AuthTask authTask = new AuthTask(WithdrawalActivity.this);
                        // 调用授权接口，获取授权结果
                        Map<String, String> result = authTask.authV2(getIntent().getStringExtra("authInfo"), true);
                        Message msg = new Message();
                        msg.what = SDK_AUTH_FLAG;
                        msg.obj = result;
                        // Toasts and starting the next screen must happen on the main thread, so
                        // the result goes through mHandler.
                        mHandler.sendMessage(msg);
                    }
                };
                Thread authThread = new Thread(authRunnable);
                authThread.start();
                break;
            case R.id.wechat:
                // The API object is created and registered on the first WeChat tap only, then
                // reused on later taps.
                if (api == null) {
                    api = WXAPIFactory.createWXAPI(this, "WX_APP_ID_PLACEHOLDER", true);
                    api.registerApp("WX_APP_ID_PLACEHOLDER");
                }
                if (!api.isWXAppInstalled()) {
                    showToast("请安装微信软件");
                    return;
                }
                SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                req.state = "wechat_sdk_demo";
                api.sendReq(req);
                XYBApplication.getInstance().setWxType(8);
                break;
            default:
        }
    }

    @Override
    public void onFailure(String msg) {
        showToast(msg);
    }


    /**
     * Stays null until the first WeChat tap creates it in onClick.
     */
    private IWXAPI api;

    /**
     * Created in a field initializer, so it is bound to the looper of the thread that builds the
     * activity. Only SDK_AUTH_FLAG messages are acted on.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_AUTH_FLAG: {
                    @SuppressWarnings("unchecked")
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    // Success needs both the status and the code to match; any other pair falls
                    // through to the failure toast.
                    if (TextUtils.equals(authResult.getResultStatus(), "9000")
                            && TextUtils.equals(authResult.getResultCode(),
                            "200")) {
                        showToast("授权成功: ");
                        try {
                            //获取到的结果
                            String result = authResult.getResult();
                            // Turns the key=value&key=value text into a brace-wrapped object for
                            // JSONObject; e.g. a=1&user_id=42 becomes {a:1,user_id:42}, and
                            // user_id is then read from it.
                            result = result.replaceAll("&", ",").replaceAll("=", ":");
                            result = "{" + result + "}";
                            JSONObject aResult = new JSONObject(result);
                            String openId = aResult.getString("user_id");
                            WithdrawalMoneyActivity.toStart(WithdrawalActivity.this, openId, 1, getIntent());
                        } catch (JSONException e) {
                            e.printStackTrace();
                            showToast("解析异常");
                        }

                    } else {
                        // 其他状态值则为授权失败
                        showToast("授权失败: " + authResult.getResultCode());
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };
}
