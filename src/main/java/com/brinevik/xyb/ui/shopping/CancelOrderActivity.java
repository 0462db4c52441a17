/*
 * Cancels an order with a reason chosen from a fixed list. The order id and a type come from the
 * Intent. re_cancel opens a picker that fills txt_content, and the title bar's right text submits
 * the reason through the presenter. On a non-zero result the page shows a toast, posts the result
 * on EventBus to refresh the order list, and closes.
 */
package com.brinevik.xyb.ui.shopping;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinevik.xyb.R;
import com.brinevik.xyb.entity.ResultEntity;
import com.brinevik.xyb.ui.common.BaseActivity;
import com.brinevik.xyb.ui.shopping.contract.CancelOederContract;
import com.brinevik.xyb.ui.shopping.presenter.CancelOrderPresenter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * desc : 取消订单页面
 */
public class CancelOrderActivity extends BaseActivity<CancelOrderPresenter> implements CancelOederContract.View{
    private RelativeLayout re_cancel;
    private TextView txt_content;
    private List<String> list1;
    private String orderId = "";
    /**
     * Taken from the "type" extra, with 0 as the default, and copied into the posted ResultEntity.
     */
    private int isType = 0;

    @Override
    public void bindEvent() {
        // The title bar's right text acts as the submit button and reaches onClick as
        // R.id.right_text.
        titleBar.setRightTextOnClickListener(this);
    }

    @Override
    public void initView() {
        re_cancel = (RelativeLayout) findViewById(R.id.re_cancel);
        txt_content = (TextView) findViewById(R.id.txt_content);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.re_cancel){
            list1 = new ArrayList<String>();
            list1.add("不想买了");
            list1.add("商品没错（颜色。尺寸错误）");
            list1.add("地址写错");
            list1.add("忘记使用优惠券/礼品卡");
            list1.add("预售商品发货时间太长");
            list1.add("重复下单/误下单");
            list1.add("其他原因");
            mDialog.ShowPickerView(this, txt_content,list1, null);
        }else if (view.getId() == R.id.right_text){
            // An empty or whitespace-only reason is refused with a toast instead of being sent.
            if (!TextUtils.isEmpty(txt_content.getText().toString().trim())){
                presenter.postCancel(orderId,txt_content.getText().toString().trim());
            }else {
                showToast("请选择取消订单的原因");
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shopping_cancel_order_layout);
        createPresenter(new CancelOrderPresenter(this));
        orderId = getIntent().getStringExtra("order_id");
        isType = getIntent().getIntExtra("type", 0);
    }

    @Override
    public void onFailure(String msg) {
        showToast(msg);
    }

    @Override
    public void onSuccess(ResultEntity resultEntity) {
        // Only a non-zero result is success; for 0 nothing happens and the page stays open. The
        // reused ResultEntity carries the refresh text, isType and tab 0.
        if (resultEntity.getResult() != 0){
            showToast("取消订单成功");
            resultEntity.setRefrsh("刷新订单列表");
            resultEntity.setType(isType);
            resultEntity.setTabNum(0);
            EventBus.getDefault().post(resultEntity);
            finish();
        }
    }
}
