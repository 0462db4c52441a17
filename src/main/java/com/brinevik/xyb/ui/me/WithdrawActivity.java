/*
 * Withdraws money to the user's default bank card. Each time the screen shows, it asks the
 * presenter for the card and the withdrawable balance. The result sets the card field, and the
 * click handler uses that field both to decide whether the card row opens card setup and to pick
 * the card id sent with a withdrawal.
 */
package com.brinevik.xyb.ui.me;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brinevik.xyb.R;
import com.brinevik.xyb.entity.BankCardDefaultInfoEntity;
import com.brinevik.xyb.entity.BankCardEntity;
import com.brinevik.xyb.ui.common.BaseActivity;
import com.brinevik.xyb.ui.me.contract.WithdrawContract;
import com.brinevik.xyb.ui.me.presenter.WithdrawPresenter;

/**
 * 提现到银行卡: the default bank card and what can be withdrawn; without a card, the card row opens
 * BankCardActivity, and the card is looked up again on return.
 */
public class WithdrawActivity extends BaseActivity<WithdrawPresenter> implements WithdrawContract.View {
    private TextView bankNameText, bankCardNoText, canWithdrawText;
    private EditText moneyEdit;
    /**
     * Null while no usable card is known, either before the first result arrives or when the
     * server says a card must be bound first.
     */
    private BankCardEntity card;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw);
        createPresenter(new WithdrawPresenter(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not just once in onCreate, so card details and balance are fetched
        // again after coming back from BankCardActivity.
        presenter.defaultBankCardRequest();
    }

    @Override
    public void initView() {
        bankNameText = (TextView) findViewById(R.id.bank_name_text);
        bankCardNoText = (TextView) findViewById(R.id.bank_card_no_text);
        canWithdrawText = (TextView) findViewById(R.id.can_withdraw_text);
        moneyEdit = (EditText) findViewById(R.id.edit_money);
    }

    @Override
    public void bindEvent() {
        findViewById(R.id.bank_card_layout).setOnClickListener(this);
        findViewById(R.id.withdraw_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bank_card_layout:
                // A tap on the card row does nothing once a card is known. The card can't be
                // changed from this screen.
                if (card == null) {
                    startActivity(new Intent(this, BankCardActivity.class));
                }
                break;
            case R.id.withdraw_btn:
                // Sends card id 0 when there is no card, and the amount as trimmed text. Neither
                // value is checked here; the presenter gets them as they are.
                presenter.withdrawRequest(card == null ? 0 : card.getId(), moneyEdit.getText().toString().trim());
                break;
        }
    }

    @Override
    public void onDefaultBankCardSuccess(BankCardDefaultInfoEntity entity) {
        // A needBandCard value of 1 overrides any cardInfo in the response and leaves the screen
        // with no card.
        card = entity.getNeedBandCard() == 1 ? null : entity.getCardInfo();
        if (card == null) {
            bankNameText.setText(R.string.bank_card_title);
            // Cleared so no number from an earlier result stays on screen.
            bankCardNoText.setText("");
        } else {
            bankNameText.setText(card.getBankName());
            bankCardNoText.setText(card.getCardNo() + "  " + card.getCardPersonName());
        }
        canWithdrawText.setText(getString(R.string.can_withdrawal_money, String.valueOf(entity.getCoins())));
    }

    @Override
    public void onWithdrawSuccess() {
        showToast("提现申请已提交");
        // Closes the screen once the request has been accepted.
        finish();
    }

    @Override
    public void onFailure(String msg) {
        showToast(msg);
    }
}
