/*
 * Shows one order's details and runs its payment and deletion. onCreate reads the "order_id"
 * extra, registers with EventBus and asks the presenter for the details. onSuccess builds an
 * OrderDetailAdapter and wires its callbacks to MyDialog dialogs, whose confirm handlers call back
 * into the presenter. A payment result arrives one of three ways: a "success" body from the
 * presenter, a WeChat BaseResp posted on EventBus, or an Alipay result passed from a worker thread
 * to mHandler. Each of these success paths opens MyOrderActivity with order_status 2 and finishes;
 * onDestroy cancels the adapter's timer and unregisters from EventBus.
 */
package com.brinevik.xyb.ui.shopping;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.brinevik.xyb.R;
import com.brinevik.xyb.entity.AliPayResult;
import com.brinevik.xyb.entity.ResultEntity;
import com.brinevik.xyb.ui.common.BaseActivity;
import com.brinevik.xyb.ui.find.bean.EquipmentTransferEntity;
import com.brinevik.xyb.ui.shopping.adapter.OrderDetailAdapter;
import com.brinevik.xyb.ui.shopping.bean.OrderBrandList;
import com.brinevik.xyb.ui.shopping.bean.OrderfDetailEntity;
import com.brinevik.xyb.ui.shopping.contract.OrderDetailContract;
import com.brinevik.xyb.ui.shopping.presenter.OrderDetailPresenter;
import com.brinevik.xyb.util.AppUtils;
import com.brinevik.xyb.view.MyDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 订单详情Activity
 */
public class OrderDetailActivity extends BaseActivity<OrderDetailPresenter> implements OrderDetailContract.View {
    private RecyclerView mRecycle;
    /**
     * Starts empty in onCreate and is replaced in onSuccess by the brand list from the detail
     * entity.
     */
    private List<OrderBrandList> mLists;
    /**
     * Set from the intent in onCreate; both dialog confirm handlers send this id to the presenter.
     */
    private String orderId = "";
    private OrderDetailAdapter orderDetailAdapter;
    /**
     * Built anew for each WeChat payment in onPayMoneySuccess, using the appid from the response
     * body.
     */
    private IWXAPI msgApi;//微信支付
    /**
     * Holds the worker thread that makes the blocking Alipay call.
     */
    private Thread payThread;//支付宝


    /**
     * Receives the WeChat pay response posted on EventBus, delivered on the main thread and only
     * while registered between onCreate and onDestroy. errCode -2 or -1 shows a failure toast; 0
     * opens the order list with order_status 2, shows success and finishes; any other code does
     * nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getData(BaseResp baseResp) {
        switch (baseResp.errCode) {
            case -2:
            case -1:
                showToast("支付失败");
                break;
            case 0:
                startActivity(new Intent(this, MyOrderActivity.class).putExtra("order_status", 2));
                showToast("支付成功");
                finish();
            default:
                break;
        }
    }

    @Override
    public void initView() {
        // The layout manager and adapter are attached later, in onSuccess, once the detail data
        // has arrived.
        mRecycle = findViewById(R.id.re_order);
    }

    @Override
    public void bindEvent() {
    }

    @Override
    public void onClick(View v) {
        // No view ids are handled, so every click falls through to default.
        switch (v.getId()) {
            default:
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The presenter must exist before presenter.getData is called below, and EventBus
        // registration here lets getData(BaseResp) and onRefresh receive events.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_detail_layout);
        createPresenter(new OrderDetailPresenter(this));
        EventBus.getDefault().register(this);
        //初始化订单id
        orderId = getIntent().getStringExtra("order_id");
        mLists = new ArrayList<>();
        //请求订单详情数据
        presenter.getData(orderId);
    }


    /**
     * 类型为1时返回订单列表
     *
     * @param entityevent 事件实体类
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefresh(ResultEntity entityevent) {
        // Any ResultEntity posted on EventBus with type 1 sends the user to MyOrderActivity
        // without extras and closes this screen.
        if (entityevent.getType() == 1) {
            startActivity(new Intent(this, MyOrderActivity.class));
            finish();
        }
    }

    @Override
    public void onSuccess(OrderfDetailEntity orderfDetailEntity) {
        if (orderfDetailEntity == null) return;
        mLists = orderfDetailEntity.getOrderBrandList();
        mRecycle.setLayoutManager(new LinearLayoutManager(this));
        orderDetailAdapter = new OrderDetailAdapter(this, mLists);
        mRecycle.setAdapter(orderDetailAdapter);
        orderDetailAdapter.setOrderfDetailEntity(orderfDetailEntity);
        // Tells the adapter whether system notifications are on; its onOpenNotice callback then
        // opens the settings screen through AppUtils.toSetting.
        if (AppUtils.isNotificationEnabled()) {
            orderDetailAdapter.setIsOpenNotice(true);
        } else {
            orderDetailAdapter.setIsOpenNotice(false);
        }
        orderDetailAdapter.setOnItemClickListener(new OrderDetailAdapter.OnItemClickListener() {
            @Override
            public void ToPayMoney(String totalprice, int type, String orderid) {
                // Opens the pay-method dialog for this order; payOnClik.ensure receives the chosen
                // method and asks the presenter to pay.
                mDialog.choosePayWayDialog(true, orderid, payOnClik);
            }

            @Override
            public void onOpenNotice() {//是否允许系统通知
                AppUtils.toSetting(OrderDetailActivity.this);
            }

            @Override
            public void ondeleteOrder(String orderid) {//删除订单
                // Shows a confirm dialog; confirming runs deleteOnClik.ensure.
                mDialog.showRemindDialog("删除订单", "确定要删除该笔订单吗？", false, deleteOnClik, orderid);
            }

            @Override
            public void itemClick(String type, EquipmentTransferEntity equipmentTransferEntity, int position) {

            }
        });
    }

    /**
     * 删除订单
     */
    private MyDialog.Dialogvalue deleteOnClik = new MyDialog.Dialogvalue() {
        @Override
        public void ensure(Object obj) {
            presenter.DelateOrder(orderId);
        }

        @Override
        public void cancel() {

        }
    };

    @Override
    public void onDeleteOrderSuccess(ResultEntity resultEntity) {
        // Only a nonzero result counts as deleted; a zero result shows nothing and leaves the
        // screen open.
        if (resultEntity.getResult() != 0) {
            showToast("删除成功");
            //返回refrsh刷新列表
            resultEntity.setRefrsh("刷新订单列表");
            // The same entity is posted with refresh text so other subscribers can reload the
            // order list. Because this activity is still registered, its own onRefresh also
            // receives this entity, and acts on it if its type is 1.
            EventBus.getDefault().post(resultEntity);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The adapter is still null if the details never loaded, which is why this check is needed
        // before cancelling its timer.
        if (orderDetailAdapter != null) {
            orderDetailAdapter.timerCancel();
        }

        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onFailure(String msg) {
        showToast(msg);
    }

    @Override
    public void onPayMoneySuccess(final ResultEntity response) {
        if (response == null) {
            onFailure("获取支付信息失败");
            return;
        }
        if ("success".equals(response.getBody())) {
            mDialog.showStatusDialog("支付成功", -1, true);
            // The Timer runs its task once, on its own background thread, after 2000 ms; t.cancel
            // then ends that timer thread.
            final Timer t = new Timer();
            t.schedule(new TimerTask() {
                @Override
                public void run() {
                    startActivity(new Intent(OrderDetailActivity.this, MyOrderActivity.class).putExtra("order_status", 2));
                    finish();
                    t.cancel();
                }
            }, 2000);
        } else if (response.getPayWay() == 2) {
            try {
                // A body missing any key read below, for example "sign", throws JSONException, so
                // no request is sent and only the parse-failure toast appears.
                JSONObject payJson = new JSONObject(response.getBody());
                msgApi = WXAPIFactory.createWXAPI(this.getApplicationContext(), payJson.getString("appid"), false);
                PayReq request = new PayReq();
                request.appId = payJson.getString("appid");
                request.partnerId = payJson.getString("partnerid");
                request.prepayId = payJson.getString("prepayid");
                request.packageValue = payJson.getString("package");
                request.nonceStr = payJson.getString("noncestr");
                request.timeStamp = payJson.getString("timestamp");
                request.sign = payJson.getString("sign");
                msgApi.sendReq(request);
            } catch (JSONException e) {
                e.printStackTrace();
                showToast("数据解析失败");
            }
        } else {
            // Any payWay other than 2 reaches here, and the body is passed to the Alipay SDK as
            // the order string.
            Runnable payRunnable = new Runnable() {

                @Override
                public void run() {
                    // 构造PayTask 对象
                    PayTask alipay = new PayTask(OrderDetailActivity.this);
                    // 调用支付接口，获取支付结果
                    String result = alipay.pay(response.getBody(), true);

                    // The raw result string goes back through mHandler so the UI work in
                    // handleMessage runs on the main thread.
                    Message msg = new Message();
                    // SDK_PAY_FLAG must match the case in mHandler, or the result is dropped.
                    msg.what = SDK_PAY_FLAG;
                    msg.obj = result;
                    mHandler.sendMessage(msg);
                }
            };
            // 必须异步调用
            payThread = new Thread(payRunnable);
            payThread.start();
        }
    }

    /**
     * Being a final int with a constant initializer, this field counts as a constant and can
     * therefore serve as a case label in mHandler.
     */
    private final int SDK_PAY_FLAG = 100;
    /**
     * 支付对话框
     */
    MyDialog.Dialogvalue payOnClik = new MyDialog.Dialogvalue() {
        @Override
        public void ensure(Object obj) {
            presenter.toPayMoney(orderId, Integer.parseInt(obj.toString()));
        }

        @Override
        public void cancel() {

        }
    };

    /**
     * 支付宝支付结果
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // AliPayResult parses the raw result string, and the status is then compared
                    // as text rather than as a number.
                    AliPayResult payResult = new AliPayResult((String) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        startActivity(new Intent(OrderDetailActivity.this, MyOrderActivity.class).putExtra("order_status", 2));
                        showToast("支付成功");
                        finish();
                    } else {
                        // “8000”代表支付结果还在等待确认
                        if (TextUtils.equals(resultStatus, "8000")) {
                            showToast("支付结果确认中");
                        } else {
                            // 其他值判断为支付失败
                            showToast("支付失败");
                        }
                    }
                    break;
                }
                // A message with what 1024 carries a String error that is shown as a toast; any
                // other what value is ignored.
                case 1024: {
                    String error = (String) msg.obj;
                    showToast(error);
                    break;
                }
            }
        }
    };

}
