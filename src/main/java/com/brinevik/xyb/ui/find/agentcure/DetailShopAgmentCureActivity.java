/*
 * Loads one shop order through DetailShopAgmentCurePresenter and shows it in onSuccess, which also
 * keeps the entity that every action reads. Each update and each refusal goes through the
 * presenter, and on success the whole order is fetched again, so the views are always redrawn from
 * the server's answer instead of being patched by hand. Taps handled by onMyClik do nothing until
 * the first load has stored entity. The owner's actions are the treatment-state sheet, the courier
 * dialog, the clothing list handed on as a sticky EventBus event, two RongIM chats and the refusal
 * dialog.
 */
package com.brinevik.xyb.ui.find.agentcure;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinevik.xyb.R;
import com.brinevik.xyb.entity.ResultEntity;
import com.brinevik.xyb.ui.common.BaseActivity;
import com.brinevik.xyb.ui.find.agentcure.adapter.MyAgmentCureAdapter;
import com.brinevik.xyb.ui.find.agentcure.contract.DetailShopAgmentCureContract;
import com.brinevik.xyb.ui.find.agentcure.presenter.DetailShopAgmentCurePresenter;
import com.brinevik.xyb.ui.find.bean.OrderAgmentCureEntity;
import com.brinevik.xyb.util.AppUtils;
import com.brinevik.xyb.view.ActionSheet;
import com.brinevik.xyb.view.PostPhotoLayout;

import org.greenrobot.eventbus.EventBus;

import butterknife.ButterKnife;
import io.rong.imkit.RongIM;

/**
 * 店铺救治订单详情 (extra agmentcure_id = orderId), for the owner of the shop the order was placed
 * at: the customer's address, the clothes, the amount and the order times; the owner sets the
 * treatment state and the courier of the return parcel, looks at the clothing info, contacts the
 * customer or the cure service, or refuses the order (title right text) with a reason.
 */
public class DetailShopAgmentCureActivity extends BaseActivity<DetailShopAgmentCurePresenter> implements DetailShopAgmentCureContract.View {
    TextView txt_Addressee_info;
    TextView txt_adress;
    TextView txt_clothes_info;
    TextView txt_clothes_num;
    TextView txt_clothes_mony;
    TextView txt_status;
    TextView txt_express_info;
    TextView txt_agment;
    TextView txt_orderNum;
    TextView txt_orderTime;
    TextView txt_receiveTime;
    TextView txt_backTime;
    TextView txt_orderStatus;
    TextView txt_coupons;
    PostPhotoLayout photo_layout;
    LinearLayout lay_status;
    LinearLayout lay_express;

    /**
     * Read from the agmentcure_id extra. It is -1 when the extra is missing.
     */
    private long orderId;
    /**
     * Null until the first load succeeds, and replaced by each reload.
     */
    private OrderAgmentCureEntity entity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_shop_agment_cure);
        ButterKnife.bind(this);
        createPresenter(new DetailShopAgmentCurePresenter(this));
        orderId = getIntent().getLongExtra("agmentcure_id", -1);
        // Without an id no request is sent and the screen stays empty. entity then stays null, so
        // onMyClik ignores every tap.
        if (orderId == -1) {
            showToast("订单信息获取失败");
            return;
        }
        presenter.getData(orderId);
    }

    @Override
    public void initView() {
    }

    @Override
    public void bindEvent() {
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Every branch reads entity, so all taps are ignored until onSuccess has stored the order.
     */
    public void onMyClik(View v) {
        if (entity == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.lay_status:
                // The sheet lists cure_treat_states. The picked 0-based index is sent as the new
                // treat state with empty courier fields. onSuccess uses the same index to look up
                // the state's label.
                ActionSheet.createBuilder(this, getSupportFragmentManager())
                        .setCancelButtonTitle(getString(R.string.cure_cancel))
                        .setOtherButtonTitles(getResources().getStringArray(R.array.cure_treat_states))
                        .setCancelableOnTouchOutside(true)
                        .setListener(new ActionSheet.ActionSheetListener() {
                            @Override
                            public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
                            }

                            @Override
                            public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                                presenter.postUpdate(entity.getShopId(), orderId, "", "", index);
                            }
                        }).show();
                break;
            case R.id.lay_express:
                showExpressDialog();
                break;
            case R.id.re_clothes:
                // The viewer opens only when there are pieces. The list is posted sticky, so it is
                // still held for a subscriber that registers after the next activity starts, and
                // type 1 goes with the intent.
                if (entity.getClothesList() != null && entity.getClothesList().size() > 0) {
                    EventBus.getDefault().postSticky(entity.getClothesList());
                    startActivity(new Intent(this, AddClothingInfoActivity.class).putExtra("type", 1));
                }
                break;
            case R.id.txt_ContactUser:
                // Private chat with the customer, keyed by their user id as a string, with their
                // user name as the title.
                RongIM.getInstance().startPrivateChat(this, String.valueOf(entity.getUserId()), entity.getUserName());
                break;
            case R.id.txt_xyt_customer:
                // Private chat with the cure service under a fixed id, with the cure_service
                // string as the title.
                RongIM.getInstance().startPrivateChat(this, "8888888", getString(R.string.cure_service));
                break;
            // The title bar's right text opens the refusal dialog.
            case R.id.right_text:
                showCancelDialog();
                break;
        }
    }

    /**
     * The return parcel: courier and number, both required.
     */
    private void showExpressDialog() {
        final Dialog dialog = new Dialog(this, R.style.dialogStyle);
        // Inflated without a parent and placed at the bottom of the window before show.
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_cure_express, null);
        final EditText name = (EditText) view.findViewById(R.id.ed_courier_name);
        final EditText number = (EditText) view.findViewById(R.id.ed_courier_num);
        view.findViewById(R.id.txt_cansel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.txt_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both fields are checked after trimming. The first empty one stops with a toast
                // and the dialog stays open.
                if (TextUtils.isEmpty(name.getText().toString().trim())) {
                    showToast("请输入快递公司");
                    return;
                }
                if (TextUtils.isEmpty(number.getText().toString().trim())) {
                    showToast("请输入快递单号");
                    return;
                }
                // The number is passed before the courier name, and -1 fills the state slot that
                // the sheet uses for its index.
                presenter.postUpdate(entity.getShopId(), orderId, number.getText().toString().trim(),
                        name.getText().toString().trim(), -1);
                // Dismissed right after sending, before any result. On success the order is
                // reloaded; on failure there is only a toast.
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.show();
    }

    /**
     * Refusing the order, with the reason the customer will see.
     */
    private void showCancelDialog() {
        final Dialog dialog = new Dialog(this, R.style.dialogStyle);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_cansel_layout, null);
        final EditText reason = (EditText) view.findViewById(R.id.ed_content);
        view.findViewById(R.id.txt_cansel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.txt_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty or blank reason keeps the dialog open with a toast.
                if (TextUtils.isEmpty(reason.getText().toString().trim())) {
                    showToast("请输入取消原因");
                    return;
                }
                // The trimmed reason is sent. onCancelOrderSuccess then reloads the order.
                presenter.postCancelOrder(entity.getShopId(), orderId, reason.getText().toString().trim());
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.show();
    }

    @Override
    public void onSuccess(OrderAgmentCureEntity entity) {
        // Stored first, because every later action reads the shop id, the lists and the user from
        // this entity.
        this.entity = entity;
        // A missing address leaves both address views as they were.
        if (entity.getAddress() != null) {
            txt_Addressee_info.setText(entity.getAddress().getName() + "  " + entity.getAddress().getMobile());
            // Province, city, area and street are joined without spaces.
            txt_adress.setText(entity.getAddress().getProvince() + entity.getAddress().getCity()
                    + entity.getAddress().getArea() + entity.getAddress().getStreet());
        }
        // A null list counts as 0 pieces.
        int clothes = entity.getClothesList() == null ? 0 : entity.getClothesList().size();
        txt_clothes_info.setText(getString(R.string.cure_clothing_info_count, clothes));
        txt_clothes_num.setText(getString(R.string.cure_order_num, entity.getClothesNum()));
        txt_clothes_mony.setText(getString(R.string.cure_order_money, entity.getTotalPrice()));
        // The treat state is used directly as an index into cure_treat_states, so it must lie
        // within that array's range.
        txt_status.setText(getResources().getStringArray(R.array.cure_treat_states)[entity.getTreatState()]);
        // With no courier number it shows cure_express_none. Otherwise it shows the courier name,
        // a space, then the number.
        txt_express_info.setText(TextUtils.isEmpty(entity.getCourierOrderId()) ? getString(R.string.cure_express_none)
                : entity.getCourierName() + " " + entity.getCourierOrderId());
        txt_agment.setText(entity.getUserName());
        txt_orderNum.setText(String.valueOf(entity.getOrderId()));
        txt_orderTime.setText(entity.getAddTime());
        txt_receiveTime.setText(entity.getReceiveTime());
        txt_backTime.setText(entity.getCourierTime());
        // The order state text is worked out by MyAgmentCureAdapter.stateText from the five order
        // fields.
        txt_orderStatus.setText(MyAgmentCureAdapter.stateText(this, entity.getOrderState(), entity.getPayState(),
                entity.getIsReceive(), entity.getCourierOrderId(), entity.getTreatState()));
        // A null coupon shows cure_coupon_none. Otherwise the coupon's name and money go into
        // cure_coupon_used.
        txt_coupons.setText(entity.getCoupon() == null ? getString(R.string.cure_coupon_none)
                : getString(R.string.cure_coupon_used, entity.getCoupon().getName(), entity.getCoupon().getMoney()));
        // Photos are laid out at the width AppUtils derives from the screen width.
        photo_layout.setPostData(entity.getPics(), AppUtils.getPhotoWidth(this, getScreenWidth()));
    }

    @Override
    public void onUpdateSuccess(ResultEntity result, String what) {
        // Shows what followed by "成功", then reloads so the state and courier views show the
        // server's values.
        showToast(what + "成功");
        presenter.getData(orderId);
    }

    @Override
    public void onCancelOrderSuccess(ResultEntity result) {
        // The order is reloaded so the refused state shows.
        showToast("订单已取消");
        presenter.getData(orderId);
    }

    @Override
    public void onFailure(String msg) {
        showToast(msg);
    }
}
