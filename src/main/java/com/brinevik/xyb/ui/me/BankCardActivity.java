/*
 * Adds a bank card: the confirm button passes the trimmed holder name, card number and bank name
 * to the presenter's addRequest. The view callbacks then show the error text, or on success a
 * toast before the screen closes.
 */
package com.brinevik.xyb.ui.me;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.brinevik.xyb.R;
import com.brinevik.xyb.ui.common.BaseActivity;
import com.brinevik.xyb.ui.me.contract.BankCardContract;
import com.brinevik.xyb.ui.me.presenter.BankCardPresenter;

public class BankCardActivity extends BaseActivity<BankCardPresenter> implements BankCardContract.View {
    private EditText userNameEdit, bankCardNoEdit, bankNameEdit;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_card);
        createPresenter(new BankCardPresenter(this));
    }

    @Override
    public void initView() {
        userNameEdit = (EditText) findViewById(R.id.user_name_edit);
        bankCardNoEdit = (EditText) findViewById(R.id.bank_card_no_edit);
        bankNameEdit = (EditText) findViewById(R.id.bank_name_edit);
    }

    @Override
    public void bindEvent() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.confirm_btn:
                // The fields are sent without local checks, so empty inputs reach the presenter as
                // empty strings.
                presenter.addRequest(userNameEdit.getText().toString().trim(),bankCardNoEdit.getText().toString().trim(),bankNameEdit.getText().toString().trim());
                break;
        }

    }

    @Override
    public void onFailure(String errorInfo) {
        showToast(errorInfo);
    }

    @Override
    public void onSuccess() {
        showToast( "添加银行卡成功");
        // The screen closes only on success; on failure it stays open with the entered values.
        finish();
    }
}
