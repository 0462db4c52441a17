/*
 * Confirms a withdrawal with a code sent for the mobile number passed in the intent. The send
 * button asks the presenter for a code. The confirm button submits the typed code, the mobile and
 * the whole incoming intent, which holds the withdrawal extras gathered on earlier screens. On
 * success the presenter calls onSureSuccess, which opens SpokesmanActivity with a sure flag.
 */
package com.brinevik.xyb.ui.me;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brinevik.xyb.R;
import com.brinevik.xyb.ui.common.BaseActivity;
import com.brinevik.xyb.ui.me.contract.WithdrawalCodeContract;
import com.brinevik.xyb.ui.me.presenter.WithdrawalCodePresenter;

/**
 * @Description: 提现验证码界面
 */
public class WithdrawalCodeActiviyt extends BaseActivity<WithdrawalCodePresenter> implements WithdrawalCodeContract.View {

    private TextView mTextMessage;
    private EditText mEdit;
    private TextView mSend;
    private TextView mSure;
    private String mobile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdrawal_code);

    }

    @Override
    public void initView() {
        // The presenter has to exist before either button is tapped, because both click branches
        // call it.
        createPresenter(new WithdrawalCodePresenter(this));
        mTextMessage = (TextView) findViewById(R.id.text_message);
        mEdit = (EditText) findViewById(R.id.edit);
        mSend = (TextView) findViewById(R.id.send);
        mSure = (TextView) findViewById(R.id.sure);
        mobile = getIntent().getStringExtra("mobile");
        mTextMessage.setText(getString(R.string.to_phone, mobile));
    }

    @Override
    public void bindEvent() {
        mSure.setOnClickListener(this);
        mSend.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.send:
                presenter.sendCode(mSend, mobile);
                break;
            case R.id.sure:
                // The code text is passed on without any local check, together with the intent
                // that carries the withdrawal details.
                presenter.withdraw(mEdit.getText().toString(), mobile, getIntent());
                break;
            default:
                break;
        }
    }

    @Override
    public void onFailure(String msg) {
        showToast(msg);
    }

    @Override
    public void onSureSuccess() {
        // The true value of the sure extra marks that the screen is being opened after a confirmed
        // withdrawal.
        startActivity(new Intent(WithdrawalCodeActiviyt.this, SpokesmanActivity.class).putExtra("sure", true));
    }
}
