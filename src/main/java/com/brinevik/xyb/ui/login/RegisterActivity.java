/*
 * Registration screen: on creation it builds its RegisterPresenter and asks it for setting info at
 * once, which comes back through onSettingInfoSuccess and is kept for the agreement link. A tap on
 * the register button or on the code text reads the trimmed inputs and hands them to the
 * presenter, whose callbacks drive the rest. A successful code request starts a 60-second
 * countdown on the code text, and a successful registration opens PasswordSettingActivity and
 * closes this screen. Any failure is shown as a toast.
 */
package com.brinevik.xyb.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brinevik.xyb.R;
import com.brinevik.xyb.entity.SettingInfoEntity;
import com.brinevik.xyb.ui.common.BaseActivity;
import com.brinevik.xyb.ui.login.contract.RegisterContract;
import com.brinevik.xyb.ui.login.presenter.RegisterPresenter;
import com.brinevik.xyb.util.AppUtils;

public class RegisterActivity extends BaseActivity<RegisterPresenter> implements RegisterContract.View {

    private EditText mobileNumberEdit;
    private EditText verifyCodeEdit;
    private TextView getVerifyCodeText;
    private TextView claustText;

    /**
     * Null until the settings request succeeds; the agreement link checks for that before reading
     * its URL.
     */
    private SettingInfoEntity settingInfoEntity;
    /**
     * Kept in a field so onDestroy can cancel a countdown that is still running.
     */
    private CountDownTimer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);

        // The presenter must exist before settingInfoRequest is called on it on the next line.
        createPresenter(new RegisterPresenter(this));
        presenter.settingInfoRequest();
    }

    @Override
    public void initView() {
        mobileNumberEdit = findViewById(R.id.mobile_number_edit);
        verifyCodeEdit = findViewById(R.id.verify_code_edit);
        getVerifyCodeText = findViewById(R.id.get_verify_code_text);
        claustText = findViewById(R.id.clause_text);

        String register_clause = getString(R.string.register_clause);
        SpannableString spannableString = new SpannableString(register_clause);
        // Only the part of the clause text from index 14 to its end becomes the blue, clickable
        // link. The string must be at least 14 characters long, or setSpan throws
        // IndexOutOfBoundsException.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View v) {
                // Falls back to an empty URL when the settings have not arrived yet or carry no
                // agreement URL.
                String url = "";
                if (settingInfoEntity != null && !TextUtils.isEmpty(settingInfoEntity.getUserAgreementUrl())) {
                    url = settingInfoEntity.getUserAgreementUrl();
                }
                AppUtils.toWebViewActivity(RegisterActivity.this, getString(R.string.agreement), url);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(getResources().getColor(R.color.blue_nor));
            }
        }, 14, register_clause.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        claustText.setText(spannableString);
        // Without LinkMovementMethod, the ClickableSpan would never receive taps.
        claustText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void bindEvent() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.register_btn:
                // Registers with an empty invite number; RegisterPresenter leaves inviteMobile out
                // of the request when it is empty.
                presenter.register(mobileNumberEdit.getText().toString().trim(), verifyCodeEdit.getText().toString().trim(), "");
                break;
            case R.id.get_verify_code_text:
                presenter.getVerifyCode(mobileNumberEdit.getText().toString().trim());
                break;
        }
    }

    @Override
    public void onSettingInfoSuccess(SettingInfoEntity entity) {
        this.settingInfoEntity = entity;
    }

    @Override
    public void onRegisterSuccess() {
        startActivity(new Intent(RegisterActivity.this, PasswordSettingActivity.class));
        finish();
    }

    @Override
    public void onFailure(String msg) {
        showToast(msg);
    }

    @Override
    public void onVerifyCodeSuccess() {
        showToast("验证码已发送请注意查收");
        // Blocks repeat code requests until the countdown finishes.
        getVerifyCodeText.setClickable(false);
        timer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates, so 42,700 ms left shows as "42s".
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

    @Override
    public void onVerifyCodeFailure(String msg) {
        showToast(msg);
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops the timer from updating the text after the activity is gone.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }
}
