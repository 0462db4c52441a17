/*
 * Lets the user enter a new password twice and sends it through PasswordSettingPresenter in one of
 * two modes chosen by the launching intent. When both the "mobile" and "verify_code" extras are
 * non-empty, it calls findPwdRequest with them; otherwise it calls submit with only the two
 * entries. onSubmitSuccess acts only in the second mode, saving the login and opening the next
 * screen.
 */
package com.brinevik.xyb.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.brinevik.xyb.R;
import com.brinevik.xyb.entity.LoginResultEntity;
import com.brinevik.xyb.ui.common.BaseActivity;
import com.brinevik.xyb.ui.common.MainActivity;
import com.brinevik.xyb.ui.common.XYBApplication;
import com.brinevik.xyb.ui.login.contract.PasswordSettingContract;
import com.brinevik.xyb.ui.login.presenter.PasswordSettingPresenter;
import com.brinevik.xyb.ui.me.UserInfoActivity;

public class PasswordSettingActivity extends BaseActivity<PasswordSettingPresenter> implements PasswordSettingContract.View {

    private EditText newPwdEdit;
    private EditText newPwdConfirmEdit;

    /**
     * Both stay null unless the launcher passed them. Together they select the mode in onClick and
     * onSubmitSuccess.
     */
    private String mobile;
    private String verifyCode;

    @Override
    public void initView() {
        newPwdEdit = (EditText) findViewById(R.id.new_password_edit);
        newPwdConfirmEdit = (EditText) findViewById(R.id.new_pwd_confirm_edit);

    }

    @Override
    public void bindEvent() {
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.submit_btn:
                // Both values must be non-empty for findPwdRequest. If only one of them is
                // present, the screen falls back to submit.
                if (!TextUtils.isEmpty(mobile) && !TextUtils.isEmpty(verifyCode)) {
                    presenter.findPwdRequest(newPwdEdit.getText().toString().trim(), newPwdConfirmEdit.getText().toString().trim(), mobile, verifyCode);
                } else {
                    presenter.submit(newPwdEdit.getText().toString().trim(), newPwdConfirmEdit.getText().toString().trim());
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password_setting);
        createPresenter(new PasswordSettingPresenter(this));
        mobile = getIntent().getStringExtra("mobile");
        verifyCode = getIntent().getStringExtra("verify_code");
    }

    @Override
    public void onSubmitSuccess(LoginResultEntity response) {
        // In findPwdRequest mode the result is neither saved nor routed. The early return also
        // skips finish(), so the screen stays open.
        if (!TextUtils.isEmpty(mobile) && !TextUtils.isEmpty(verifyCode)) {
            return;
        } else {
            // Saves the login, then opens UserInfoActivity when the profile still needs editing,
            // or otherwise MainActivity with the entity under "data". The screen finishes after
            // either.
            XYBApplication.getInstance().saveLoginInfo(response);
            if (response.isNeedEditProfile()) {
                //完善个人信息
                startActivity(new Intent(PasswordSettingActivity.this, UserInfoActivity.class));
            } else {
                Intent intent = new Intent(PasswordSettingActivity.this, MainActivity.class);
                intent.putExtra("data", response);
                startActivity(intent);
            }
        }
        finish();

    }

    @Override
    public void onSubmitFailure(String error_info) {
        showToast(error_info);
    }
}
