/*
 * Shows a payment result (order id, pay type and amount) taken from a CheckStandBean posted on
 * EventBus as a sticky event. The activity registers in onCreate and unregisters in onDestroy. A
 * sticky event already posted is delivered on registration, on the main thread. getDataBean writes
 * into the text views, so they have to be found before delivery. The bean is kept for the
 * order-detail button, which opens the detail page with type 2 and the order id. The home button
 * opens MainActivity without finishing this screen.
 */
package com.brinevik.xyb.ui.find.agentcure;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.brinevik.xyb.R;
import com.brinevik.xyb.ui.common.BaseActivity;
import com.brinevik.xyb.ui.common.MainActivity;
import com.brinevik.xyb.ui.find.bean.CheckStandBean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CheckstandActivity extends BaseActivity {
    private TextView orderNumber;
    private TextView payWay;
    private TextView payMoney;
    private TextView lookOrder;
    private TextView returnHome;

    /**
     * Null until an event arrives. The detail click checks it before use.
     */
    private CheckStandBean checkStandBean;//返回实体

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void getDataBean(CheckStandBean checkStandBean) {
        // A null bean shows a toast and leaves the fields and the stored bean unchanged.
        if (checkStandBean == null) {
            showToast("获取信息失败");
            return;
        }
        this.checkStandBean = checkStandBean;
        // String.valueOf makes sure setText gets text, so a numeric id is never treated as a
        // resource id.
        orderNumber.setText(String.valueOf(checkStandBean.getOrderId()));
        payWay.setText(checkStandBean.getPayType());
        payMoney.setText(checkStandBean.getPayMoney());

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_checkstand);
        EventBus.getDefault().register(this);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void initView() {
        orderNumber = (TextView) findViewById(R.id.checkstand_id);
        payWay = (TextView) findViewById(R.id.checkstand_pay_type);
        payMoney = (TextView) findViewById(R.id.checkstand_pay_money);
        lookOrder = (TextView) findViewById(R.id.checkstand_info);
        returnHome = (TextView) findViewById(R.id.checkstand_home);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.checkstand_home:
                startActivity(new Intent(CheckstandActivity.this, MainActivity.class));
                break;
            case R.id.checkstand_info:
                // Without a received bean there is no order id to open, so only a toast is shown.
                if (checkStandBean == null) {
                    showToast("获取数据失败");
                    return;
                }
                //前往详情
                startActivity(new Intent(CheckstandActivity.this, WebDetailAgmentCureActivity.class).putExtra("type", 2).
                        putExtra("agmentcure_id", checkStandBean.getOrderId()));
                break;
        }


    }

    @Override
    public void bindEvent() {
        // onClick is this activity's own handler, and it dispatches on the view id.
        returnHome.setOnClickListener(this);
        lookOrder.setOnClickListener(this);

    }
}
