/*
 * Completes a third-party login by tying a phone number to it. The screen gets a LoginResultEntity
 * under the "san_user_data" extra. The user requests an SMS or voice code from xiyitong/smsCode.
 * The number and code are then sent to xiyitong/bindMobile together with the entity's openId,
 * platform type, avatar and nickname. A sent code locks both code buttons for 60 seconds. A
 * successful bind saves the login, may open MainActivity, and closes both this screen and a
 * LoginActivity found behind it.
 */
package com.brinevik.xyb.ui.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.brinevik.xyb.R;
import com.brinevik.xyb.entity.LoginResultEntity;
import com.brinevik.xyb.logic.network.HttpResponseCallBack;
import com.brinevik.xyb.logic.network.NewHttpRequestManager;
import com.brinevik.xyb.ui.common.BaseActivity;
import com.brinevik.xyb.ui.common.MainActivity;
import com.brinevik.xyb.ui.common.XYBApplication;

import org.greenrobot.eventbus.EventBus;

/**
 * 说明：绑定手机号
 */
public class BindMobileActivity extends BaseActivity {

    private EditText mobileNumberEdit;
    private EditText verifyCodeEdit;
    private TextView getVerifyCodeText;
    private TextView call;

    /**
     * Kept in a field so onDestroy can cancel it, which stops the ticks once the screen is gone.
     */
    private CountDownTimer timer;
    /**
     * bindMobile reads openId and the other third-party fields from this object, so the screen has
     * to be started with the "san_user_data" extra, as LoginActivity does.
     */
    private LoginResultEntity response;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_mobile);
        response = (LoginResultEntity) getIntent().getSerializableExtra("san_user_data");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    public void initView() {
        call = (TextView) findViewById(R.id.txt_voice);
        mobileNumberEdit = (EditText) findViewById(R.id.mobile_number_edit);
        verifyCodeEdit = (EditText) findViewById(R.id.verify_code_edit);
        getVerifyCodeText = (TextView) findViewById(R.id.get_verify_code_text);
    }

    @Override
    public void bindEvent() {
        call.setOnClickListener(this);
    }

    /**
     * Dispatches by view id. The voice text asks for a code of type 2, the code text for type 1,
     * and the confirm button submits the bind.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.txt_voice:
                getVerifyCode(2);//语音验证码
                break;
            case R.id.confirm_btn:
                bindMobile();
                break;
            case R.id.get_verify_code_text:
                getVerifyCode(1);
                break;
        }
    }

    /**
     * @param type 1:短信验证码; 2:语音验证码
     */
    private void getVerifyCode(final int type) {
        // Only an empty trimmed number is rejected here. Any other check on the number is left to
        // the server, whose error text onRequestFailed shows as a toast.
        if (TextUtils.isEmpty(mobileNumberEdit.getText().toString().trim())) {
            showToast("请输入手机号码");
            return;
        }
        JsonObject object = new JsonObject();
        object.addProperty("mobile", mobileNumberEdit.getText().toString().trim());
        object.addProperty("type", "bind");
        NewHttpRequestManager.getInstance().sendRequest("xiyitong/smsCode", object, String.class, new HttpResponseCallBack<String>() {
            @Override
            public void onRequestStart() {
                showLoadingDialog();
            }

            @Override
            public void onRequestSuccess(String json) {
                dismissLoadingDialog();
                showToast("验证码已发送请注意查收");
                // The countdown starts only after the server accepts the request, so a failed send
                // leaves both buttons usable.
                countDown();
            }

            @Override
            public void onRequestFailed(String error_info, String error_no) {
                dismissLoadingDialog();
                showToast(error_info);
            }
        });
    }


    /**
     * Both the SMS and voice buttons are made unclickable together, so neither can be re-requested
     * for 60 s. onFinish makes both clickable again and restores the code button's label.
     */
    private void countDown() {
        getVerifyCodeText.setClickable(false);
        call.setClickable(false);
        timer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Uses integer division of the remaining time, ticking every 1000 ms. For example,
                // 42500 ms shows "42s".
                getVerifyCodeText.setText(millisUntilFinished / 1000 + "s");
            }

            @Override
            public void onFinish() {
                getVerifyCodeText.setClickable(true);
                call.setClickable(true);
                getVerifyCodeText.setText(R.string.get_verify_code);
            }
        };
        timer.start();
    }

    private void bindMobile() {
        if (TextUtils.isEmpty(mobileNumberEdit.getText().toString().trim())) {
            showToast("请输入手机号码");
            return;
        }
        if (TextUtils.isEmpty(verifyCodeEdit.getText().toString().trim())) {
            showToast("请输入短信验证码");
            return;
        }

        JsonObject object = new JsonObject();
        object.addProperty("mobile", mobileNumberEdit.getText().toString().trim());
        object.addProperty("code", verifyCodeEdit.getText().toString().trim());
        // These four fields are copied from the entity passed in the intent, so the server
        // receives the third-party account details along with the number and code.
        object.addProperty("openId", response.getOpenId());//openid
        object.addProperty("platFormType", response.getPlatFormType());//平台类型
        object.addProperty("avatar", response.getAvatar());//头像
        object.addProperty("nickName", response.getNickName());//昵称
        NewHttpRequestManager.getInstance().sendRequest("xiyitong/bindMobile", object, LoginResultEntity.class, new HttpResponseCallBack<LoginResultEntity>() {
            @Override
            public void onRequestStart() {
                showLoadingDialog();
            }

            @Override
            public void onRequestSuccess(LoginResultEntity entity) {
                dismissLoadingDialog();
                // The returned login is saved first. The entity is posted and MainActivity opened
                // only when getToken() then returns true.
                XYBApplication.getInstance().saveLoginInfo(entity);
                if (getToken()) {
                    // LoginActivity subscribes to LoginResultEntity, so this post reaches its
                    // loginSuccess while it is still registered.
                    EventBus.getDefault().post(entity);
                    startActivity(new Intent(BindMobileActivity.this, MainActivity.class));
                }
                // Finishes only the first LoginActivity found in mActivitys, then this screen.
                // This happens whether or not getToken() returned true.
                for (int i = 0; i < mActivitys.size(); i++) {
                    if (mActivitys.get(i) instanceof LoginActivity) {
                        ((Activity) mActivitys.get(i)).finish();
                        break;
                    }
                }
                finish();
            }

            @Override
            public void onRequestFailed(String error_info, String error_no) {
                dismissLoadingDialog();
                showToast(error_info);
            }
        });
    }

}
