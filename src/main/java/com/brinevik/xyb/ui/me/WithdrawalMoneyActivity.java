/*
 * Collects the withdrawal amount for the account chosen on the previous screen. toStart reuses the
 * caller's intent and adds openId and payWay to it, so extras such as money travel along. payWay
 * selects the Alipay or WeChat icon and label. An input filter built from the available money
 * limits typing. The withdraw button enforces a minimum of 10, then forwards the same intent, now
 * carrying withdraw_money, to WithdrawalCodeActiviyt.
 */
package com.brinevik.xyb.ui.me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinevik.xyb.R;
import com.brinevik.xyb.ui.common.BaseActivity;
import com.brinevik.xyb.ui.me.contract.WithdrawalMoneyContract;
import com.brinevik.xyb.ui.me.presenter.WithdrawalMoneyPresenter;
import com.brinevik.xyb.util.EditInputFilter;

/**
 * @Description: 提现界面
 */
public class WithdrawalMoneyActivity extends BaseActivity<WithdrawalMoneyPresenter> implements WithdrawalMoneyContract.View {

    public static final String OPENID = "openId";
    public static final String PAY_WAY = "payWay"; //支付宝提现（1） or 微信（0）
    private ImageView mPayIcon;
    private TextView mWithdrawalMoney;
    private TextView mPayContent;
    private EditText mEditMoney;
    private TextView mAll;
    private TextView mWithdrawal;
    private String money;

    /**
     * Changes and starts the intent it is given rather than a new one, so every existing extra is
     * kept and the caller's intent now targets this class.
     */
    public static void toStart(Context context, String openId, int payWay, Intent intent) {
        intent.setClass(context, WithdrawalMoneyActivity.class);
        intent.putExtra(OPENID, openId).putExtra(PAY_WAY, payWay);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdrawal_money);
    }

    @Override
    public void initView() {
        mPayIcon = (ImageView) findViewById(R.id.pay_icon);
        mWithdrawalMoney = (TextView) findViewById(R.id.withdrawal_money);
        mPayContent = (TextView) findViewById(R.id.pay_content);
        mEditMoney = (EditText) findViewById(R.id.edit_money);
        mAll = (TextView) findViewById(R.id.all);
        mWithdrawal = (TextView) findViewById(R.id.withdrawal);
        Intent intent = getIntent();
        // Any value other than 1, including a missing extra that reads as 0, shows the WeChat icon
        // and label.
        if (intent.getIntExtra(PAY_WAY, 0) == 1) {
            mPayIcon.setImageResource(R.mipmap.paytreasure);
            mPayContent.setText("提现到支付宝账户");
        } else {
            mPayIcon.setImageResource(R.mipmap.microletter);
            mPayContent.setText("提现到微信账户");
        }
        money = intent.getStringExtra("money");
        // The available-amount line keeps its layout text when money is missing or empty.
        if (!TextUtils.isEmpty(money)) {
            mWithdrawalMoney.setText(getString(R.string.can_withdrawal_money, money));
        }

        // The filter is given the available money, which can be null when the extra is absent.
        EditInputFilter editInputFilter = new EditInputFilter(money, this);
        InputFilter[] filters = {editInputFilter};
        mEditMoney.setFilters(filters);
    }

    @Override
    public void bindEvent() {
        mAll.setOnClickListener(this);
        mWithdrawal.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.all:
                // Fills the field with the whole available amount, and the filter set in initView
                // applies to this text as well.
                mEditMoney.setText(money);
                break;
            case R.id.withdrawal:
                String s = mEditMoney.getText().toString();
                // Empty text or an amount below 10 stops here; e.g. 9.5 shows the toast and 10
                // passes. The empty check runs first, so parseDouble never sees an empty string.
                if (TextUtils.isEmpty(s) || Double.parseDouble(s) < 10) {
                    showToast("提现金额不能低于10元");
                    return;
                }
                // Reuses the incoming intent so the extras gathered so far, such as openId and
                // payWay, reach the code screen.
                Intent intent = getIntent();
                intent.setClass(this, WithdrawalCodeActiviyt.class);
                intent.putExtra("withdraw_money", s);
                startActivity(intent);
                break;
            default:
        }
    }

    @Override
    public void onFailure(String msg) {
        showToast(msg);
    }
}
