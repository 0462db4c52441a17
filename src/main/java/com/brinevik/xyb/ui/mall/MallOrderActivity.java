/*
 * Confirms a cart order before payment. It lists the goods passed in the intent and gathers the
 * address, coupons, points, discount card and invoice chosen on other screens: addresses and
 * coupons arrive as EventBus events, the invoice as an activity result. After every choice it asks
 * the presenter to work out the amounts again. The calculating and choiceChanged flags keep at
 * most one calculation out and drop an answer that a newer choice has made stale, so only
 * getDataSuccess for the latest choice enables the pay button. Paying sends orderData to the
 * presenter, whose answer starts WeChat or Alipay, and the payment results end in toOrders.
 */
package com.brinevik.xyb.ui.mall;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Switch;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.google.gson.reflect.TypeToken;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.brinevik.xyb.R;
import com.brinevik.xyb.entity.AliPayResult;
import com.brinevik.xyb.ui.common.BaseActivity;
import com.brinevik.xyb.ui.find.agentcure.PreferentialActivity;
import com.brinevik.xyb.ui.find.agentcure.ShippingListAddressActivity;
import com.brinevik.xyb.ui.find.bean.AddressEntity;
import com.brinevik.xyb.ui.find.bean.OrderBean;
import com.brinevik.xyb.ui.find.bean.PreferentialEntity;
import com.brinevik.xyb.ui.mall.bean.InvoiceBean;
import com.brinevik.xyb.ui.mall.bean.MallOrderDataBean;
import com.brinevik.xyb.ui.mall.bean.ShopCarBean;
import com.brinevik.xyb.ui.mall.contract.MallOrderContract;
import com.brinevik.xyb.ui.mall.presenter.MallOrderPresenter;
import com.brinevik.xyb.ui.shopping.MyOrderActivity;
import com.brinevik.xyb.util.GsonUtils;
import com.brinevik.xyb.util.ImageUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * 确认订单: the goods chosen in the cart ("goods_list_bean", and "goods_list" as the order takes
 * them), the delivery address, a coupon and a fare coupon (PreferentialActivity), points, the
 * discount card (for a user who has one), the invoice (OpenInvoiceActivity), a remark and the pay
 * way; the server works out the amounts again on each choice. Paying
 * makes the order and hands it to Alipay or WeChat; the order list then shows how it stands.
 */
public class MallOrderActivity extends BaseActivity<MallOrderPresenter> implements MallOrderContract.View {
    /**
     * The what-tag of the Message the Alipay thread posts to mHandler; handleMessage ignores any
     * other tag.
     */
    private static final int SDK_PAY_FLAG = 100;
    /**
     * Request code for OpenInvoiceActivity, checked in onActivityResult so that other results are
     * ignored.
     */
    private static final int REQUEST_INVOICE = 101;

    /**
     * The cart selection as the string the presenter takes for both calculation and payment; it is
     * passed on unchanged.
     */
    private String goodsList;
    /**
     * Chosen address id; it is 0 until onAddress receives a non-zero one, and calculations send 0
     * until then.
     */
    private long addressId;
    /**
     * The latest accepted calculation, null until the first getDataSuccess; that call is also what
     * enables the pay button, and the pay click writes remark and pay way into it.
     */
    private MallOrderDataBean orderData;
    /**
     * Invoice returned by OpenInvoiceActivity, null until one comes back; it is handed to that
     * screen again so it reopens with the same choice.
     */
    private InvoiceBean invoice;
    /** The coupons chosen: one off the goods, one "fare" coupon off the freight. */
    private PreferentialEntity coupon, fareCoupon;
    /**
     * The points and discount-card switches; their checked states go into each calculation, and
     * sw_discount is hidden for users the server does not mark as vip.
     */
    private Switch sw_bonus, sw_discount;
    private TextView txt_coupon, txt_invoice, txt_address, txt_total, txt_fare, txt_pay_price, txt_pay;
    private EditText edit_remark;
    private RadioGroup rg_pay_way;
    /** One calculation is asked at a time; a choice made meanwhile asks again once it is answered. */
    private boolean calculating, choiceChanged;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mall_order);
        createPresenter(new MallOrderPresenter(this));
        EventBus.getDefault().register(this);
        // goods_list feeds the server calls, while goods_list_bean is only used to draw the rows
        // below.
        goodsList = getIntent().getStringExtra("goods_list");
        // Parsed with Gson into ShopCarBean objects for display; each bean yields one inflated row
        // in lay_goods.
        List<ShopCarBean> goods = GsonUtils.gosnUtils().getGson().fromJson(getIntent().getStringExtra("goods_list_bean"),
                new TypeToken<List<ShopCarBean>>() {
                }.getType());
        LinearLayout layGoods = findViewById(R.id.lay_goods);
        for (ShopCarBean bean : goods) {
            View row = LayoutInflater.from(this).inflate(R.layout.item_shopping_order_center_layout, layGoods, false);
            ImageUtil.loadImage(this, bean.getXybMallGoods().getThumbUrl(), 65, 65, (ImageView) row.findViewById(R.id.img_goods));
            ((TextView) row.findViewById(R.id.txt_goodsName)).setText(bean.getXybMallGoods().getFullName());
            // the chosen spec before the goods' own, as the cart shows them
            String spec = bean.getList().getList();
            ((TextView) row.findViewById(R.id.txt_standards)).setText((TextUtils.isEmpty(spec) ? "" : spec + " ")
                    + bean.getXybMallGoods().getSpecification() + "*" + bean.getNum());
            ((TextView) row.findViewById(R.id.txt_totalPrice)).setText(getString(R.string.yuan_number, bean.getPic().toString()));
            layGoods.addView(row);
        }
        // The first calculation runs with no address and no coupons, so the amounts show before
        // anything is chosen.
        calculate();
    }

    @Override
    public void initView() {
        txt_address = findViewById(R.id.txt_address);
        txt_invoice = findViewById(R.id.txt_invoice);
        txt_coupon = findViewById(R.id.txt_coupon);
        sw_bonus = findViewById(R.id.sw_bonus);
        sw_discount = findViewById(R.id.sw_discount);
        txt_total = findViewById(R.id.txt_total);
        txt_fare = findViewById(R.id.txt_fare);
        txt_pay_price = findViewById(R.id.txt_pay_price);
        txt_pay = findViewById(R.id.txt_pay);
        edit_remark = findViewById(R.id.edit_remark);
        rg_pay_way = findViewById(R.id.rg_pay_way);
    }

    @Override
    public void bindEvent() {
        findViewById(R.id.re_address).setOnClickListener(this);
        findViewById(R.id.re_invoice).setOnClickListener(this);
        findViewById(R.id.re_coupon).setOnClickListener(this);
        sw_bonus.setOnClickListener(this);
        sw_discount.setOnClickListener(this);
        txt_pay.setOnClickListener(this);
    }

    /** The amounts come from the server; paying waits for the answer to the latest choice. */
    private void calculate() {
        // Pay is disabled as soon as a choice changes, so no order is made from outdated amounts
        // while a calculation is pending.
        txt_pay.setEnabled(false);
        // When a calculation is already out, this only marks the choice as changed, and
        // calculatedAgain sends a new request when the answer arrives. Otherwise it clears the
        // flag, since the request below carries the latest choice.
        choiceChanged = calculating;
        if (calculating) {
            return;
        }
        calculating = true;
        // Coupon id, coupon money and fare coupon id go as 0 when none is chosen, and points go as
        // 1 or 0. The coupon id and money are parsed from strings, so they must be numeric.
        presenter.getMallOrder(goodsList, addressId, coupon == null ? 0 : Long.parseLong(coupon.getUserCouponId()),
                coupon == null ? 0 : Double.parseDouble(coupon.getMoney()), sw_discount.isChecked(),
                fareCoupon == null ? 0 : Long.parseLong(fareCoupon.getUserCouponId()), sw_bonus.isChecked() ? 1 : 0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.re_address:
                // The chosen address comes back through onAddress as an EventBus event, not as an
                // activity result.
                startActivity(new Intent(this, ShippingListAddressActivity.class).putExtra("ShippingType", 1));
                break;
            case R.id.re_coupon:
                // PreferentialActivity gets the goods total to match coupons against, or -1 before
                // the first calculation; its choice returns through onCouponChosen.
                startActivity(new Intent(this, PreferentialActivity.class)
                        .putExtra("money_num", orderData == null ? -1 : Double.parseDouble(orderData.getTotalPrice())));
                break;
            case R.id.sw_bonus:
            case R.id.sw_discount:
                // The switches change what is charged, so a click recalculates with their new
                // checked state.
                calculate();
                break;
            case R.id.re_invoice:
                startActivityForResult(new Intent(this, OpenInvoiceActivity.class).putExtra("invoice", invoice), REQUEST_INVOICE);
                break;
            case R.id.txt_pay:
                // Disabled so that a second tap cannot submit the same order again while the first
                // is pending; onFailure re-enables it.
                txt_pay.setEnabled(false);
                orderData.setRemark(edit_remark.getText().toString().trim());
                // Any pay way other than the WeChat button, including none checked, is taken as
                // Alipay.
                orderData.setAli(rg_pay_way.getCheckedRadioButtonId() != R.id.rb_wechat);
                // Points go as the server last returned them in orderData, while the discount card
                // is read from the switch.
                presenter.toPay(orderData, goodsList, txt_pay, orderData.getUseBonus(), sw_discount.isChecked(),
                        orderData.getFareCouponId(), invoice);
                break;
        }
    }

    /** The invoice chosen on the invoice screen. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result replaces the invoice; backing out of that screen keeps the previous
        // one.
        if (requestCode == REQUEST_INVOICE && resultCode == RESULT_OK) {
            invoice = (InvoiceBean) data.getSerializableExtra("invoice");
            // An invoice value of "1" means an invoice is wanted and its title is shown; any other
            // value shows the no-invoice text.
            txt_invoice.setText("1".equals(invoice.getInvoice()) ? invoice.getInvoiceTitle() : getString(R.string.invoice_none));
        }
    }

    /**
     * The coupon chosen in PreferentialActivity: a "fare" one takes the freight off, another the
     * goods' amount; an empty one (no userCouponId) drops both.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCouponChosen(PreferentialEntity entity) {
        if (TextUtils.isEmpty(entity.getUserCouponId())) {
            coupon = null;
            fareCoupon = null;
        } else if ("fare".equals(entity.getCode())) {
            fareCoupon = entity;
        } else {
            coupon = entity;
        }
        // The label lists the goods coupon before the fare coupon, joined by 、. With neither
        // coupon it becomes empty.
        StringBuilder used = new StringBuilder();
        for (PreferentialEntity c : new PreferentialEntity[]{coupon, fareCoupon}) {
            if (c != null) {
                used.append(used.length() > 0 ? "、" : "").append(getString(R.string.cure_coupon_used, c.getName(), c.getMoney()));
            }
        }
        txt_coupon.setText(used);
        calculate();
    }

    /** The address picked in the address list. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddress(AddressEntity address) {
        // An address with id 0 is ignored, so the current address and its amounts stay.
        if (address.getAddressId() == 0) {
            return;
        }
        addressId = address.getAddressId();
        txt_address.setText(address.getName() + "  " + address.getMobile() + "\n" + address.getProvince()
                + address.getCity() + address.getArea() + address.getStreet());
        calculate();
    }

    @Override
    public void getDataSuccess(MallOrderDataBean bean) {
        // A stale answer is dropped because calculatedAgain has already sent a newer request, and
        // pay stays disabled until that answer comes.
        if (calculatedAgain()) {
            return;
        }
        orderData = bean;
        txt_total.setText(getString(R.string.yuan_number, bean.getTotalPrice()));
        txt_fare.setText(getString(R.string.yuan_number, bean.getFarePrice()));
        txt_pay_price.setText(getString(R.string.yuan_number, bean.getPayPrice()));
        sw_bonus.setText(getString(R.string.order_bonus, bean.getBonus()));
        sw_discount.setText(getString(R.string.order_discount, String.valueOf(bean.getDiscount())));
        // A hidden discount switch still keeps its checked state, which later calculations read.
        sw_discount.setVisibility(bean.isVip() ? View.VISIBLE : View.GONE);
        // The only place that enables pay after a calculation, once the amounts for the latest
        // choice are on screen.
        txt_pay.setEnabled(true);
    }

    @Override
    public void getPayInfoSuccess(final OrderBean orderBean, boolean isAli) {
        // A body of "success" is taken as already paid and goes straight to the paid tab.
        // Otherwise the body holds the WeChat parameters as JSON, or the Alipay order string.
        if ("success".equals(orderBean.getBody())) {
            toOrders(2, "支付成功");
        } else if (!isAli) {
            try {
                JSONObject payJson = new JSONObject(orderBean.getBody());
                // Any key missing from the JSON throws JSONException, and the catch below only
                // shows a toast.
                IWXAPI msgApi = WXAPIFactory.createWXAPI(getApplicationContext(), payJson.getString("appid"), false);
                PayReq request = new PayReq();
                request.appId = payJson.getString("appid");
                request.partnerId = payJson.getString("partnerid");
                request.prepayId = payJson.getString("prepayid");
                request.packageValue = payJson.getString("package");
                request.nonceStr = payJson.getString("noncestr");
                request.timeStamp = payJson.getString("timestamp");
                request.sign = payJson.getString("sign");
                // The order is made; when WeChat cannot be reached it waits in the order list.
                if (!msgApi.sendReq(request)) {
                    toOrders(1, "支付失败");
                }
            } catch (JSONException e) {
                showToast("数据解析失败");
            }
        } else {
            // PayTask.pay blocks until Alipay is done, so it runs on its own thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    String result = new PayTask(MallOrderActivity.this).pay(orderBean.getBody(), true);
                    Message msg = new Message();
                    msg.what = SDK_PAY_FLAG;
                    msg.obj = result;
                    // The raw result goes to mHandler, which runs on the main looper, because
                    // toOrders touches the UI and starts an activity.
                    mHandler.sendMessage(msg);
                }
            }).start();
        }
    }

    /** WeChat's answer. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWeChatPay(BaseResp baseResp) {
        // Any code other than ERR_OK, including a cancel, leads to the to-pay tab.
        if (baseResp.errCode == BaseResp.ErrCode.ERR_OK) {
            toOrders(2, "支付成功");
        } else {
            toOrders(1, "支付失败");
        }
    }

    /**
     * Receives the Alipay result on the main thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == SDK_PAY_FLAG) {
                // Status "9000" goes to the paid tab. "8000" goes to the to-pay tab with a pending
                // message, and any other status goes to the to-pay tab as failed.
                String status = new AliPayResult((String) msg.obj).getResultStatus();
                if (TextUtils.equals(status, "9000")) {
                    toOrders(2, "支付成功");
                } else if (TextUtils.equals(status, "8000")) {
                    toOrders(1, "支付结果确认中");
                } else {
                    toOrders(1, "支付失败");
                }
            }
        }
    };

    /** The order list on the tab of the order's state (1 to pay, 2 paid); this screen closes. */
    private void toOrders(int state, String msg) {
        showToast(msg);
        startActivity(new Intent(this, MyOrderActivity.class).putExtra("order_status", state));
        // Finishing removes the confirm screen, so going back from the order list does not return
        // to an order that has already been made.
        finish();
    }

    @Override
    public void getDataFailure(String msg) {
        showToast(msg);
        // No amounts are shown for this choice and pay stays disabled, but calculatedAgain still
        // sends any choice made meanwhile.
        calculatedAgain();
    }

    /** The order is refused: 提交订单 waits for a pending calculation. */
    @Override
    public void onFailure(String msg) {
        showToast(msg);
        txt_pay.setEnabled(!calculating);
    }

    /** A calculation has been answered: asks again when a choice was made meanwhile. */
    private boolean calculatedAgain() {
        // Returns true when a new request has just been sent, which tells the caller its answer is
        // stale. Example: the user picks an address, then a coupon before the first answer. The
        // coupon sets choiceChanged, the first answer triggers a new request and is discarded, and
        // the second answer is shown.
        calculating = false;
        if (choiceChanged) {
            calculate();
        }
        return calculating;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops coupon, address and WeChat events from reaching a destroyed screen.
        EventBus.getDefault().unregister(this);
    }
}
