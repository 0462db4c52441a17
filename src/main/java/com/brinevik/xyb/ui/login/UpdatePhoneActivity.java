/*
 * Screen for changing the account's phone number, reusing the find-password layout. The code text
 * sends the entered number with type "updateMobile" to the SMS-code endpoint and, on success,
 * starts a 60-second countdown that disables the text. The next button checks that both number and
 * code are filled in and sends them as newMobile and code to the update endpoint. On a result of
 * "1" it posts the trimmed new number as a String event on the default EventBus and closes. Each
 * request shows the loading dialog and dismisses it in both its success and failure callbacks, and
 * failures appear as a toast.
 */
package com.brinevik.xyb.ui.login;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.brinevik.xyb.R;
import com.brinevik.xyb.entity.FlagEntity;
import com.brinevik.xyb.logic.network.HttpResponseCallBack;
import com.brinevik.xyb.logic.network.NewHttpRequestManager;
import com.brinevik.xyb.ui.common.BaseActivity;

import org.greenrobot.eventbus.EventBus;

public class UpdatePhoneActivity extends BaseActivity {

    private EditText mobileNumberEdit;
    private EditText verifyCodeEdit;
    private TextView getVerifyCodeText;
    /**
     * Created on each successful code request and cancelled in onDestroy.
     */
    private CountDownTimer timer;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_password);

    }

    @Override
    protected void onDestroy() {
        // Cancelling before teardown keeps onTick and onFinish from touching the views of a
        // destroyed activity.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void initView() {
        mobileNumberEdit = findViewById(R.id.mobile_number_edit);
        verifyCodeEdit = findViewById(R.id.verify_code_edit);
        getVerifyCodeText = findViewById(R.id.get_verify_code_text);
    }

    @Override
    public void bindEvent() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.next_btn:
                sureData();
                break;
            case R.id.get_verify_code_text:
                getVerifyCode();
                break;
        }
    }

    /**
     * After the sent-code toast, the text stays unclickable for 60 seconds and shows the whole
     * seconds left (30,500 ms shows "30s"), then returns to its get-code label.
     */
    private void countDown() {
        showToast("验证码已发送请注意查收");
        getVerifyCodeText.setClickable(false);
        timer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                getVerifyCodeText.setText(millisUntilFinished / 1000 + "s");
            }

            @Override
            public void onFinish() {
                getVerifyCodeText.setClickable(true);
                getVerifyCodeText.setText(R.string.get_verify_code);
            }
        };
        timer.start();
    }

    private void getVerifyCode() {
        String mobile = mobileNumberEdit.getText().toString().trim();
        // An empty or all-blank number (it is trimmed first) stops here with a prompt toast, and
        // no request is sent.
        if (TextUtils.isEmpty(mobile)){
            showToast("请输入手机号码");
            return;
        }
        JsonObject map = new JsonObject();
        map.addProperty("mobile", mobileNumberEdit.getText().toString().trim());
        map.addProperty("type", "updateMobile");
        showLoadingDialog();
        NewHttpRequestManager.getInstance().sendRequest("xiyitong/smsCode",
                map, String.class, new HttpResponseCallBack<String>() {
                    @Override
                    public void onRequestStart() {
                        showLoadingDialog();
                    }

                    @Override
                    public void onRequestSuccess(String result) {
                        dismissLoadingDialog();
                        countDown();
                    }

                    @Override
                    public void onRequestFailed(String code, String result) {
                        dismissLoadingDialog();
                        // The toast shows the first failure argument, code.
                        showToast(code);
                    }
                });
    }

    /**
     * The two fields are checked in order, number first, so an empty number is reported even when
     * the code is also empty.
     */
    private void sureData() {
        String mobile = mobileNumberEdit.getText().toString().trim();
        if (TextUtils.isEmpty(mobile)){
            showToast("请输入手机号码");
            return;
        }

        String code = verifyCodeEdit.getText().toString().trim();
        if (TextUtils.isEmpty(code)){
            showToast("请输入短信验证码");
            return;
        }
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("newMobile",mobile);
        jsonObject.addProperty("code",code);
        showLoadingDialog();
        NewHttpRequestManager.getInstance().sendRequest("userInfo/updateMobile", jsonObject, FlagEntity.class,
                new HttpResponseCallBack<FlagEntity>() {
                    @Override
                    public void onRequestStart() {
                        showLoadingDialog();
                    }

                    @Override
                    public void onRequestSuccess(FlagEntity result) {
                        dismissLoadingDialog();
                        // Any getResult value other than "1", including null, counts as failure
                        // and keeps the screen open.
                        if("1".equals(result.getResult())){
                            // Subscribers to String events receive the new number; the field is
                            // read again when the response arrives.
                            EventBus.getDefault().post(mobileNumberEdit.getText().toString().trim());
                            finish();
                        }else{
                            showToast("操作失败");
                        }
                    }

                    @Override
                    public void onRequestFailed(String code, String result) {
                        dismissLoadingDialog();
                        showToast(code);
                    }
                });

    }
}
