/*
 * Runs the login screen, offering phone-and-code login through LoginPresenter and third-party
 * login through QQ and WeChat. The presenter reports back through onVerifyCodeSuccess,
 * onLoginSuccess and their failure methods. QQ login chains three asynchronous steps. First, the
 * SDK login hands openId and token to BaseUiListener. Next, a profile request hands nickname and
 * avatar to UserInfoBaseUiListener. Finally, login() sends the openId to the server. An answer
 * that still needs a phone number goes to BindMobileActivity; other answers are saved and
 * announced as a LoginSuccessEntity on EventBus. The activity also listens on EventBus for
 * LoginResultEntity posts.
 */
package com.brinevik.xyb.ui.login;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.tencent.connect.UserInfo;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.brinevik.xyb.Protocoldialog.UserProtocolPrivacyPolicyLookDialog;
import com.brinevik.xyb.R;
import com.brinevik.xyb.entity.LoginResultEntity;
import com.brinevik.xyb.entity.LoginSuccessEntity;
import com.brinevik.xyb.logic.network.HttpResponseCallBack;
import com.brinevik.xyb.logic.network.NewHttpRequestManager;
import com.brinevik.xyb.ui.common.BaseActivity;
import com.brinevik.xyb.ui.common.XYBApplication;
import com.brinevik.xyb.ui.login.contract.LoginContract;
import com.brinevik.xyb.ui.login.presenter.LoginPresenter;
import com.brinevik.xyb.ui.me.NewUserInfoActivity;
import com.brinevik.xyb.util.LoggerUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity<LoginPresenter> implements LoginContract.View {

    /**
     * Passed to the presenter as the code type. The values match the 1 = SMS, 2 = voice convention
     * that BindMobileActivity uses.
     */
    public static final int SMS_CODE = 1;   //短信验证码
    public static final int PHONE_CODE = 2;  //电话验证码


    private EditText accountEdit;
    private EditText passwordEdit;
    private TextView getVerifyCodeText;
    private TextView mVoice;
    private CheckBox checkBox1;
    private CountDownTimer timer;
    private TextView txt_xieyi;
    private IWXAPI api;
    /**
     * Loaded from the application in onCreate and replaced by each successful presenter login.
     */
    LoginResultEntity response_login;
    private Tencent tencent;
    private BaseUiListener uiListener;
    /**
     * openId, nickName and avatar are filled in turn by the QQ callbacks and read by login(). The
     * openId is set by BaseUiListener before the profile step leads to login().
     */
    private String openId;
    private String nickName;
    private String avatar;

    @Override
    public void initView() {
        accountEdit = (EditText) findViewById(R.id.account_edit);
        passwordEdit = (EditText) findViewById(R.id.password_edit);
        getVerifyCodeText = (TextView) findViewById(R.id.get_verify_code_text);
        mVoice = (TextView) findViewById(R.id.txt_voice);

        checkBox1 = (CheckBox) findViewById(R.id.cb1);
        txt_xieyi = (TextView) findViewById(R.id.txt_xieyi);
    }

    @Override
    public void bindEvent() {
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.get_verify_code_text:
                presenter.getVerifyCode(accountEdit.getText().toString().trim(), SMS_CODE);
                break;
            case R.id.txt_voice:
                presenter.getVerifyCode(accountEdit.getText().toString().trim(), PHONE_CODE);
                break;
            case R.id.login_btn:

                // The login request is sent only when the agreement box is ticked. Code requests
                // in the cases above do not check it.
                if (checkBox1.isChecked()) {
                    presenter.login(accountEdit.getText().toString().trim(), passwordEdit.getText().toString().trim());
                } else {
                    showToast("请先阅读并同意《用户协议》及《隐私政策》");
                }
                break;
            case R.id.qq_layout:
                XYBApplication.getInstance().setQqType(1);
                // A new SDK instance and listener are made on each tap. Login starts only when the
                // SDK reports no valid session, so a tap while a session is valid goes no further.
                tencent = Tencent.createInstance("YOUR_QQ_APP_ID", this);
                uiListener = new BaseUiListener();
                if (!tencent.isSessionValid()) {
                    tencent.login(this, "all", uiListener);
                }
                break;
            case R.id.weixin_layout:
                toWechat();

                break;
            case R.id.txt_xieyi:
                UserProtocolPrivacyPolicyLookDialog dialog = new UserProtocolPrivacyPolicyLookDialog(this);
                dialog.setType(1);     //type 1:用户协议; 2:隐私政策
                dialog.show();
                break;
            case R.id.txt_yingsi:
                UserProtocolPrivacyPolicyLookDialog dialog2 = new UserProtocolPrivacyPolicyLookDialog(this);
                dialog2.setType(2);     //type 1:用户协议; 2:隐私政策
                dialog2.show();
                break;
            default:
                break;
        }
    }

    /**
     * Receives the QQ login result as a JSONObject with openid, access_token and expires_in. These
     * are set on the SDK instance so that getQQToken carries them into the profile request. A
     * JSONException is only printed, and getQQUserInfo still runs.
     */
    private class BaseUiListener implements IUiListener {

        @Override
        public void onComplete(Object response) {
            showToast("登录成功");
            LoggerUtil.d("XYBTest", "IUiListener onComplete");

            JSONObject obj = (JSONObject) response;

            try {
                openId = obj.getString("openid");
                String accessToken = obj.getString("access_token");
                String expires = obj.getString("expires_in");
                tencent.setOpenId(openId);
                tencent.setAccessToken(accessToken, expires);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            getQQUserInfo();
        }

        @Override
        public void onCancel() {
            LoggerUtil.d("XYBTest", "IUiListener onCancel");
        }

        @Override
        public void onError(UiError e) {
            showToast("登录失败");
            LoggerUtil.d("XYBTest", "IUiListener onError");
        }
    }


    /**
     * 获取QQ用户信息
     */
    private UserInfo mInfo = null;

    private void getQQUserInfo() {
        mInfo = new UserInfo(this, tencent.getQQToken());
        // Relies on the token set by BaseUiListener. The scope string passed to the listener is
        // only stored.
        mInfo.getUserInfo(new UserInfoBaseUiListener(this, "get_simple_userinfo"));
    }

    /**
     * 获取QQ用户信息回调
     */
    public class UserInfoBaseUiListener implements IUiListener {


        /**
         * Message codes that carry SDK callbacks into mHandler. Only ON_COMPLETE leads anywhere;
         * error and cancel messages are dropped.
         */
        private static final int ON_COMPLETE = 0;
        private static final int ON_ERROR = 1;
        private static final int ON_CANCEL = 2;
        /**
         * Set by cancel(). After that, every callback returns without posting a message.
         */
        private boolean mIsCaneled;
        private Context mContext;
        private String mScope;

        @SuppressLint("HandlerLeak")
        private Handler mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case ON_COMPLETE:
                        JSONObject response = (JSONObject) msg.obj;
                        try {
                            // figureurl_2 is taken as the avatar. If a key is missing, the
                            // exception is printed, and login() still runs with whatever was read
                            // before it.
                            nickName = response.getString("nickname");
                            avatar = response.getString("figureurl_2");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        //调接口
                        login();
                        break;
                    case ON_ERROR:
                        UiError uiError = (UiError) msg.obj;
                        break;
                    case ON_CANCEL:
                        break;
                    default:
                        break;
                }
            }
        };

        public UserInfoBaseUiListener(Context context, String scope) {
            this.mContext = context;
            this.mScope = scope;
        }

        public void cancel() {
            mIsCaneled = true;
        }

        public Context getmContext() {
            return mContext;
        }

        public void setmContext(Context context) {
            this.mContext = context;
        }

        public void onComplete(Object response) {
            if (mIsCaneled) {
                return;
            }
            // Each callback only forwards its result to mHandler as a Message, so the JSON is read
            // in handleMessage.
            Message msg = mHandler.obtainMessage();
            msg.what = ON_COMPLETE;
            msg.obj = response;
            mHandler.sendMessage(msg);
        }

        public void onError(UiError uiError) {
            if (mIsCaneled) {
                return;
            }
            Message msg = mHandler.obtainMessage();
            msg.what = ON_ERROR;
            msg.obj = uiError;
            mHandler.sendMessage(msg);
        }

        public void onCancel() {
            if (mIsCaneled) {
                return;
            }
            Message msg = mHandler.obtainMessage();
            msg.what = ON_CANCEL;
            mHandler.sendMessage(msg);
        }

    }

    //    利用openId拿到用户
    private void login() {
        // The loading dialog is shown here, since onRequestStart is left empty for this request.
        showLoadingDialog();
        JsonObject object = new JsonObject();
        object.addProperty("openId", openId);
        object.addProperty("platFormType", "qq");
        NewHttpRequestManager.getInstance().sendRequest("xiyitong/login", object, LoginResultEntity.class, new HttpResponseCallBack<LoginResultEntity>() {
            @Override
            public void onRequestStart() {
            }

            @Override
            public void onRequestSuccess(LoginResultEntity entity) {
                dismissLoadingDialog();
                // The QQ session is logged out once the server has answered, on success and on
                // failure alike.
                tencent.logout(LoginActivity.this);
                // Fills the server entity with the QQ openId, platform "qq", nickname and avatar,
                // so BindMobileActivity can send them to xiyitong/bindMobile.
                entity.setOpenId(openId);//openid
                entity.setPlatFormType("qq");
                entity.setNickName(nickName);
                entity.setAvatar(avatar);
                // When a number is still needed, this screen stays open under BindMobileActivity,
                // which finishes it after a successful bind. Otherwise the login is saved,
                // announced and the screen closed.
                if (entity.isNeedBandMobile()) {    //是否需要绑定手机号
                    Intent intent = new Intent(LoginActivity.this, BindMobileActivity.class);
                    intent.putExtra("san_user_data", entity);
                    startActivity(intent);
                } else {
                    XYBApplication.getInstance().saveLoginInfo(entity);
                    EventBus.getDefault().post(new LoginSuccessEntity(true));
                    finish();
                }
            }

            @Override
            public void onRequestFailed(String error_info, String error_no) {
                dismissLoadingDialog();
                tencent.logout(LoginActivity.this);
                showToast(error_info);
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The SDK result is routed to uiListener only after a QQ tap has created tencent.
        if (tencent != null) {
            Tencent.onActivityResultData(requestCode, resultCode, data, uiListener);
        }
    }

    private void toWechat() {
        XYBApplication.getInstance().setWxType(1);
        // The API is created and the app id registered on every call. The SendAuth request with
        // scope snsapi_userinfo is sent only when the WeChat client is installed; otherwise a
        // toast asks the user to install it.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        if (api.isWXAppInstalled()) {
            api.registerApp("YOUR_WECHAT_APP_ID");
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "wechat_sdk_demo";
            api.sendReq(req);
        } else {
            showToast("请安装微信客户端");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_new);
        // The presenter has to exist before any click handler calls it.
        createPresenter(new LoginPresenter(this));
        response_login = XYBApplication.getInstance().getLoginInfo();
        EventBus.getDefault().register(this);

        // islogin == 1 (the login dialog's WeChat button) starts WeChat login at once, just as a
        // tap on the WeChat button does.
        islogin = getIntent().getIntExtra("islogin", 0);

        if (islogin == 1) {
            toWechat();
        }

    }

    @Override
    protected void onDestroy() {
        // api and timer exist only after a WeChat start or a sent code, so each is released only
        // if it was created. EventBus is unregistered to match the register in onCreate.
        if (api != null) {
            api.detach();
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    private long mExitTime;
    private final int EXIT_TIME = 2000;
    private int islogin = 0;

    @Override
    public void onVerifyCodeSuccess() {
        showToast("验证码已发送请注意查收");
        //倒计时
        getVerifyCodeText.setClickable(false);
        mVoice.setClickable(false);

        // The same 60-second lockout as in BindMobileActivity, except that the voice label also
        // shows the remaining time. For example, 42500 ms gives "42s" and "42s后重试". onFinish
        // restores both labels.
        timer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

                String time_format = (millisUntilFinished / 1000) + "s";
                getVerifyCodeText.setText(time_format);
                mVoice.setText(time_format + "后重试");
            }

            @Override
            public void onFinish() {
                getVerifyCodeText.setClickable(true);
                mVoice.setClickable(true);
                mVoice.setText(getString(R.string.video_tip));
                getVerifyCodeText.setText(R.string.get_verify_code);
            }
        };
        timer.start();
    }

    @Override
    public void onVerifyCodeFailure(String error_info) {
        showToast(error_info);
    }

    @Override
    public void onLoginSuccess(LoginResultEntity response) {
        if (response == null) {
            return;
        }
        response_login = response;
        XYBApplication.getInstance().saveLoginInfo(response);
        // A profile that still needs completing opens NewUserInfoActivity and leaves this screen
        // open. Otherwise the success event is posted and the screen closed only when getToken()
        // returns true. If it returns false, nothing further happens.
        if (response.isNeedEditProfile()) {
            //完善个人信息
            startActivity(new Intent(LoginActivity.this, NewUserInfoActivity.class));

        } else if (getToken()) {
            EventBus.getDefault().post(new LoginSuccessEntity(true));
            finish();
        }
    }

    @Override
    public void onLoginFailure(String error_info) {
        showToast(error_info);
    }


    /**
     * Handles LoginResultEntity events on the main thread, including the one BindMobileActivity
     * posts after a bind. Unlike login(), it finishes this screen in both branches, even when
     * BindMobileActivity is opened.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginSuccess(LoginResultEntity returnObj) {
        if (returnObj == null) {
            return;
        }
        if (returnObj.isNeedBandMobile()) {    //是否需要绑定手机号
            Intent intent = new Intent(LoginActivity.this, BindMobileActivity.class);
            intent.putExtra("san_user_data", returnObj);
            startActivity(intent);
        } else {
            XYBApplication.getInstance().saveLoginInfo(returnObj);
            EventBus.getDefault().post(new LoginSuccessEntity(true));
        }
        finish();
    }
}
