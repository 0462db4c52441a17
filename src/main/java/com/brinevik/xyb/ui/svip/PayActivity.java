/*
 * Shows a field for a recharge amount. When the confirm button is clicked, it opens PayWayActivity
 * with the entered text, trimmed, as the "money" extra.
 */
package com.brinevik.xyb.ui.svip;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.brinevik.xyb.R;
import com.brinevik.xyb.ui.common.BaseActivity;

/*
* 充值
* */
public class PayActivity extends BaseActivity{

    private EditText ed_money;

    @Override
    public void initView() {

    }

    @Override
    public void bindEvent() {

    }

    @Override
    public void onClick(View view) {
        // The amount is passed on as a trimmed string, even when it is empty. PayWayActivity hands
        // it unchanged to its presenter.
        if (view.getId()==R.id.confirm_btn){
            //确认充值
            startActivity(new Intent(this,PayWayActivity.class).putExtra("money", ed_money.getText().toString().trim()));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_layout);
        ed_money = (EditText)findViewById(R.id.ed_money_view);
    }
}
