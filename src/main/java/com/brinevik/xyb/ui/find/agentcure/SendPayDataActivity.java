/*
 * Collects an order for one cure shop and pays for it in three steps. First the photos upload
 * through the base presenter. Then onUpSuccess asks SendPayDataPresenter to create the order.
 * Finally getPaySuccess hands the pay parameters to WeChat or Alipay. The address, clothing list
 * and coupon come back from other screens as EventBus events, so the activity is registered from
 * onCreate to onDestroy. The unit price is loaded from treat/shop/info, and the shown total and
 * the sent total are both worked out from it and the count field. The submit button is disabled
 * while a submission runs, and onFailure enables it again.
 */
package com.brinevik.xyb.ui.find.agentcure;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonObject;
import com.brinevik.xyb.R;
import com.brinevik.xyb.entity.AliPayResult;
import com.brinevik.xyb.logic.network.HttpResponseCallBack;
import com.brinevik.xyb.logic.network.NewHttpRequestManager;
import com.brinevik.xyb.ui.common.BaseUpImageActivity;
import com.brinevik.xyb.ui.common.presenter.BaseUpImagePresenter;
import com.brinevik.xyb.ui.find.agentcure.contract.SendPayContract;
import com.brinevik.xyb.ui.find.agentcure.presenter.SendPayDataPresenter;
import com.brinevik.xyb.ui.find.bean.AddressEntity;
import com.brinevik.xyb.ui.find.bean.AgmentCureEntity;
import com.brinevik.xyb.ui.find.bean.CheckInfoEntity;
import com.brinevik.xyb.ui.find.bean.CheckStandBean;
import com.brinevik.xyb.ui.find.bean.ClothingInfoEntity;
import com.brinevik.xyb.ui.find.bean.PayBean;
import com.brinevik.xyb.ui.find.bean.PreferentialEntity;
import com.brinevik.xyb.ui.find.bean.UserAddressBean;
import com.brinevik.xyb.util.utils.HttpUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 代工救治下单：给一家救治店（extra shopId）下单并支付。
 * The shop's unit price comes from treat/shop/info; the user picks the shipping address (the
 * default one from userInfo/checkAddressAndCoupon, or one chosen in ShippingListAddressActivity),
 * gives the number of clothes, a description and photos, and a pay way. The photos are uploaded
 * first, then treat/order/add creates the order and gives the pay parameters. A paid order goes on
 * to the checkstand (CheckstandActivity, through a sticky CheckStandBean).
 */
public class SendPayDataActivity extends BaseUpImageActivity<BaseUpImagePresenter> implements SendPayContract.View {
    /**
     * Pay way codes. They are also compared with PayBean.getPayWay() when the pay parameters
     * arrive.
     */
    private static final int PAY_ALIPAY = 1;
    private static final int PAY_WECHAT = 2;

    private TextView txt_address;
    private TextView txt_price;
    private EditText ed_num;
    private EditText ed_desc;
    private TextView txt_total;
    private RadioGroup rg_pay;
    private TextView txt_submit;
    private TextView txt_clothes;
    private TextView txt_coupon;
    /** The pieces described in AddClothingInfoActivity. */
    private List<ClothingInfoEntity> clothesList = new ArrayList<>();
    /** The coupon chosen in PreferentialActivity, -1 none. */
    private long userCouponId = -1;

    /**
     * Runs getPreferential and sendPay. The base presenter field, presenter, runs the photo
     * upload.
     */
    private SendPayDataPresenter payPresenter;
    /**
     * Posts the Alipay result to the main thread. Its callbacks are removed in onDestroy, so a
     * result posted late does not run after the screen is gone.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long shopId;
    /**
     * Stays -1 until an address is shown, and submit refuses while it is -1.
     */
    private long addressId = -1;
    /** The shop's price for one piece of clothing, as the server gives it. */
    private String price;
    /**
     * Alipay until the radio group reports the WeChat button.
     */
    private int payWay = PAY_ALIPAY;

    @Override
    public int getLayoutId() {
        return R.layout.activity_send_pay_data;
    }

    @Override
    public int getPostPhotoLayoutId() {
        return R.id.send_photo_layout;
    }

    @Override
    public void initView() {
        txt_address = findViewById(R.id.txt_send_address);
        txt_price = findViewById(R.id.txt_send_price);
        ed_num = findViewById(R.id.ed_send_num);
        ed_desc = findViewById(R.id.ed_send_desc);
        txt_total = findViewById(R.id.txt_send_total);
        rg_pay = findViewById(R.id.rg_send_pay);
        txt_submit = findViewById(R.id.txt_send_submit);
        txt_clothes = findViewById(R.id.txt_send_clothes);
        txt_coupon = findViewById(R.id.txt_send_coupon);
    }

    @Override
    public void bindEvent() {
        txt_address.setOnClickListener(this);
        txt_submit.setOnClickListener(this);
        txt_clothes.setOnClickListener(this);
        txt_coupon.setOnClickListener(this);
        rg_pay.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any checked id other than rb_send_wechat counts as Alipay.
                payWay = checkedId == R.id.rb_send_wechat ? PAY_WECHAT : PAY_ALIPAY;
            }
        });
        ed_num.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The total follows every edit of the count. Clearing the field shows "".
                txt_total.setText(getTotalPrice());
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        createPresenter(new BaseUpImagePresenter(this));
        payPresenter = new SendPayDataPresenter(this);
        // Registration lets the address, clothing and coupon subscribers below receive events. It
        // is undone in onDestroy.
        EventBus.getDefault().register(this);
        shopId = getIntent().getLongExtra("shopId", -1L);
        HttpUtil.ossInfoRequest();
        payPresenter.getPreferential();
        getShopInfo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * The shop's name and unit price.
     */
    private void getShopInfo() {
        // Without a shopId no price is loaded, so price stays null and submit stops at its first
        // check.
        if (shopId == -1) {
            showToast("获取商户信息失败");
            return;
        }
        JsonObject params = new JsonObject();
        params.addProperty("shopId", shopId);
        NewHttpRequestManager.getInstance().sendRequest("treat/shop/info", params, AgmentCureEntity.class, new HttpResponseCallBack<AgmentCureEntity>() {
            @Override
            public void onRequestStart() {
            }

            @Override
            public void onRequestSuccess(AgmentCureEntity result) {
                // Kept as the server's string so that totals are computed with BigDecimal instead
                // of floating point.
                price = result.getPrice();
                titleBar.setTitleContent(result.getShopName());
                txt_price.setText(getString(R.string.cure_shop_price, price));
                txt_total.setText(getTotalPrice());
            }

            @Override
            public void onRequestFailed(String message, String code) {
                showToast(message);
            }
        });
    }

    /**
     * Unit price times the number of clothes, e.g. "39.00" and 2 give "78.00"; "" while either is
     * unknown.
     */
    private String getTotalPrice() {
        String num = ed_num.getText().toString().trim();
        if (TextUtils.isEmpty(price) || TextUtils.isEmpty(num)) {
            return "";
        }
        // Rounded half up to two places. For example "12.345" and "1" give "12.35".
        return new BigDecimal(price).multiply(new BigDecimal(num)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    private void showAddress(long id, String name, String mobile, String province, String city, String area, String street) {
        // Keeps the id that submit needs together with the text. A line break separates the
        // contact from the address.
        addressId = id;
        txt_address.setText(name + " " + mobile + "\n" + province + " " + city + " " + area + " " + street);
    }

    @Override
    public void getAddressSuccess(CheckInfoEntity entity) {
        UserAddressBean address = entity.getUserAddress();
        // The default address is taken only while the user has not picked one.
        if (address != null && addressId == -1) {
            showAddress(address.getAddressId(), address.getName(), address.getMobile(), address.getProvince(),
                    address.getCity(), address.getArea(), address.getStreet());
        }
    }

    /**
     * The address picked in (or handed back by) ShippingListAddressActivity. Entities posted by the
     * address form (isEdit set) or empty ones are not a choice.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddressChosen(AddressEntity entity) {
        if (entity == null || entity.getAddressId() == 0 || !TextUtils.isEmpty(entity.getIsEdit())) {
            return;
        }
        showAddress(entity.getAddressId(), entity.getName(), entity.getMobile(), entity.getProvince(),
                entity.getCity(), entity.getArea(), entity.getStreet());
    }

    /**
     * The clothing info saved in AddClothingInfoActivity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClothesSaved(List<ClothingInfoEntity> list) {
        // A fresh list replaces the old one, and pieces whose isNull() is true are dropped. When
        // none remain the label is cleared.
        clothesList = new ArrayList<>();
        for (ClothingInfoEntity entity : list) {
            if (!entity.isNull()) {
                clothesList.add(entity);
            }
        }
        txt_clothes.setText(clothesList.isEmpty() ? "" : getString(R.string.cure_clothing_info_count, clothesList.size()));
    }

    /**
     * The coupon chosen in PreferentialActivity; an empty one (no userCouponId) is "no coupon".
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCouponChosen(PreferentialEntity entity) {
        // A non-empty id is parsed as a long. An empty one resets the coupon to -1 and clears the
        // label.
        userCouponId = TextUtils.isEmpty(entity.getUserCouponId()) ? -1 : Long.parseLong(entity.getUserCouponId());
        txt_coupon.setText(userCouponId == -1 ? "" : getString(R.string.cure_coupon_used, entity.getName(), entity.getMoney()));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_send_clothes:
                // The editor starts from the pieces described so far (one empty piece at first).
                List<ClothingInfoEntity> pieces = new ArrayList<>(clothesList);
                if (pieces.isEmpty()) {
                    pieces.add(new ClothingInfoEntity());
                }
                // Posted sticky before the editor starts, so it is delivered when the editor
                // registers. The copy keeps the placeholder piece out of clothesList.
                EventBus.getDefault().postSticky(pieces);
                startActivity(new Intent(this, AddClothingInfoActivity.class));
                break;
            case R.id.txt_send_coupon:
                // The coupon screen gets the current total as a double, or -1 when no total can be
                // computed yet.
                String total = getTotalPrice();
                startActivity(new Intent(this, PreferentialActivity.class)
                        .putExtra("money_num", TextUtils.isEmpty(total) ? -1 : Double.parseDouble(total)));
                break;
            case R.id.txt_send_address:
                // ShippingType 1 opens the address list for picking. The choice comes back through
                // onAddressChosen.
                startActivity(new Intent(this, ShippingListAddressActivity.class).putExtra("ShippingType", 1));
                break;
            case R.id.txt_send_submit:
                // The checks run in order: price loaded, address chosen, count non-empty and
                // non-zero. Each failure shows a toast and leaves the button enabled.
                if (TextUtils.isEmpty(price)) {
                    showToast("获取商户信息失败");
                    return;
                }
                if (addressId == -1) {
                    showToast("请选择收货地址");
                    return;
                }
                if (TextUtils.isEmpty(ed_num.getText().toString().trim()) || Integer.parseInt(ed_num.getText().toString().trim()) == 0) {
                    showToast("请输入衣物件数");
                    return;
                }
                // Disabled before the upload so the order cannot be sent twice. onFailure is the
                // path that enables it again.
                txt_submit.setEnabled(false);
                // Uploads the chosen photos. The result arrives in onUpSuccess or onUpFailure.
                presenter.upImageView(photoChooseList, true);
                break;
        }
    }

    @Override
    protected void onUpSuccess(String pics) {
        // Runs once the photos are stored. pics holds all uploaded photos as one string.
        String num = ed_num.getText().toString().trim();
        ClothingInfoEntity clothes = new ClothingInfoEntity();
        clothes.setNum(num);
        clothes.setPrice(price);
        clothes.setDesc(ed_desc.getText().toString().trim());
        clothes.setPics(pics);
        // The single piece built from the form is used only when no pieces were described in
        // AddClothingInfoActivity. Otherwise those pieces are sent as they are, and the form's
        // piece is not added.
        List<ClothingInfoEntity> list = new ArrayList<>(clothesList);
        if (list.isEmpty()) {
            list.add(clothes);
        }
        // The total is worked out again here from the current count and price, so it matches what
        // the screen shows.
        payPresenter.sendPay(addressId, list, num, userCouponId, payWay, pics, price, shopId, getTotalPrice());
    }

    @Override
    protected void onUpFailure(String message) {
        // An upload failure takes the same path as an order failure and enables the button again.
        onFailure(message);
    }

    @Override
    public void onFailure(String msg) {
        txt_submit.setEnabled(true);
        showToast(msg);
    }

    /**
     * The order exists; now it is paid with the chosen way.
     */
    @Override
    public void getPaySuccess(final PayBean payBean) {
        // For WeChat, the body is a JSON object whose fields map one to one onto PayReq.
        if (payBean.getPayWay() == PAY_WECHAT) {
            try {
                JSONObject object = new JSONObject(payBean.getBody());
                IWXAPI msgApi = WXAPIFactory.createWXAPI(getApplicationContext(), object.getString("appid"), false);
                PayReq request = new PayReq();
                request.appId = object.getString("appid");
                request.partnerId = object.getString("partnerid");
                request.prepayId = object.getString("prepayid");
                request.packageValue = object.getString("package");
                request.nonceStr = object.getString("noncestr");
                request.timeStamp = object.getString("timestamp");
                request.sign = object.getString("sign");
                // Only a failed hand-off to WeChat is reported here.
                if (!msgApi.sendReq(request)) {
                    onFailure("支付失败");
                }
            } catch (JSONException e) {
                // A missing field or a body that is not JSON ends as a failure, which enables the
                // button again.
                onFailure("数据解析失败");
            }
        } else {
            // PayTask.pay blocks until the Alipay flow ends, so it runs on its own thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // The raw result string is read inside the thread, and handled only after it
                    // is posted back.
                    final String result = new PayTask(SendPayDataActivity.this).pay(payBean.getBody(), true);
                    // The result updates views and may start an activity, so it goes back to the
                    // main looper.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            onAliPayResult(new AliPayResult(result), payBean);
                        }
                    });
                }
            }).start();
        }
    }

    private void onAliPayResult(AliPayResult result, PayBean payBean) {
        // AliPayResult parses the raw string, and its resultStatus selects the branch below.
        String status = result.getResultStatus();
        // On 9000 the order id, the pay way label and the paid amount go to CheckstandActivity as
        // a sticky CheckStandBean. This screen then finishes.
        if (TextUtils.equals(status, "9000")) {
            CheckStandBean bean = new CheckStandBean();
            bean.setOrderId(payBean.getOrderId());
            bean.setPayType(getString(R.string.cure_send_alipay));
            bean.setPayMoney(payBean.getPayPrice());
            EventBus.getDefault().postSticky(bean);
            startActivity(new Intent(this, CheckstandActivity.class));
            finish();
        } else if (TextUtils.equals(status, "8000")) {
            // 8000 is not treated as paid: the button is enabled again and a notice is shown.
            onFailure("支付结果确认中");
        } else {
            // Any other status enables the button again and reports failure.
            onFailure("支付失败");
        }
    }
}
