/*
 * Builds a new clothes order: the header fields, the shop and a list of garments are kept on one
 * screen, and a submit sends them all in one presenter call. The garment rows write every edit
 * straight back into the shared clothes list, and the total is recomputed from that list. The
 * cached shop is shown at once, and the presenter's shop answer then confirms or replaces it.
 * Colour and flaw choices come back as EventBus events that are matched to a garment by its index
 * in clothes.
 */
package com.brinevik.xyb.ui.find.electronicbill;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brinevik.xyb.R;
import com.brinevik.xyb.entity.ResultEntity;
import com.brinevik.xyb.ui.common.BaseActivity;
import com.brinevik.xyb.ui.common.XYBApplication;
import com.brinevik.xyb.ui.find.bean.ClothingInfoEntity;
import com.brinevik.xyb.ui.find.electronicbill.bean.CheckEntity;
import com.brinevik.xyb.ui.find.electronicbill.bean.ShopListInfoEntity;
import com.brinevik.xyb.ui.find.electronicbill.contract.CollectClothesContract;
import com.brinevik.xyb.ui.find.electronicbill.presenter.CollectClothesPresenter;
import com.brinevik.xyb.util.AppUtils;
import com.brinevik.xyb.util.GsonUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 收衣：新建电子收衣单。The shop comes from the server's shop list; without one, lay_toOpen leads
 * to the shop form. Each garment gets a name, a price, a colour and flaws (picked in
 * ChooseColorActivity, which answers with a CheckEntity for the garment's position). On success
 * the order list is asked to refresh ("刷新收衣列表").
 */
public class CollectClothesActivity extends BaseActivity<CollectClothesPresenter> implements CollectClothesContract.View {
    /**
     * The pay ways in the order of their codes 0 to 5 (ElectronicBillBean.payWay).
     */
    static final List<String> PAY_WAYS = Arrays.asList("暂不付款", "微信支付", "支付宝支付", "现金支付", "POS机支付", "会员卡支付");

    RecyclerView recyclerView;
    /**
     * showShop and OnSuccessShop always leave exactly one of lay_top (the shop) and lay_toOpen
     * (the link to the shop form) visible.
     */
    LinearLayout lay_toOpen;
    LinearLayout lay_top;

    private EditText ed_card_no, ed_customer_name, ed_customer_mobile, ed_customer_address;
    private EditText ed_discount, ed_price, ed_user_name;
    private TextView txt_total, txt_pay_way, txt_shop_name, txt_receipt_time;

    /**
     * The only record of the garments: rows read from it, holders write into it, and a CheckEntity
     * position is an index into it; submit serialises it as it stands.
     */
    private final List<ClothingInfoEntity> clothes = new ArrayList<>();
    private ClothesAdapter adapter;
    /**
     * Fixed once in onCreate, so the time shown and the time submitted are the same.
     */
    private String receiptTime;
    /**
     * Stays "" until a shop is known and is sent as is; an empty shop list resets it to "".
     */
    private String shopId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collect_clothes);
        createPresenter(new CollectClothesPresenter(this));
        ButterKnife.bind(this);
        // Registration lets onCheck receive colour and flaw picks; onDestroy unregisters.
        EventBus.getDefault().register(this);

        receiptTime = AppUtils.formatTime("yyyy-MM-dd HH:mm:ss", System.currentTimeMillis());
        txt_receipt_time.setText("收衣时间：" + receiptTime);
        // The cached shop is shown straight away; the server answer to getShopInfo below may
        // replace it or hide it.
        if (XYBApplication.getInstance().getShopInfoEntity() != null) {
            showShop(XYBApplication.getInstance().getShopInfoEntity());
        }

        // One blank garment, so the form opens with a row to fill in.
        clothes.add(new ClothingInfoEntity());
        adapter = new ClothesAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        presenter.getShopInfo();
    }

    @Override
    public void initView() {
        ed_card_no = findViewById(R.id.ed_card_no);
        ed_customer_name = findViewById(R.id.ed_customer_name);
        ed_customer_mobile = findViewById(R.id.ed_customer_mobile);
        ed_customer_address = findViewById(R.id.ed_customer_address);
        ed_discount = findViewById(R.id.ed_discount);
        ed_price = findViewById(R.id.ed_price);
        ed_user_name = findViewById(R.id.ed_user_name);
        txt_total = findViewById(R.id.txt_total);
        txt_pay_way = findViewById(R.id.txt_pay_way);
        txt_shop_name = findViewById(R.id.txt_shop_name);
        txt_receipt_time = findViewById(R.id.txt_receipt_time);
    }

    @Override
    public void bindEvent() {
        findViewById(R.id.txt_add_clothes).setOnClickListener(this);
        findViewById(R.id.txt_submit).setOnClickListener(this);
        txt_pay_way.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_add_clothes:
                // Notifying only the new last row leaves the rows already on screen untouched,
                // with their typed text and focus.
                clothes.add(new ClothingInfoEntity());
                adapter.notifyItemInserted(clothes.size() - 1);
                break;
            case R.id.txt_pay_way:
                // The picker writes the chosen label into txt_pay_way; submit maps that label back
                // to its code.
                mDialog.ShowPickerView(this, txt_pay_way, PAY_WAYS, null);
                break;
            case R.id.txt_submit:
                submit();
                break;
        }
    }

    /**
     * 去完善店铺信息
     */
    public void OnMyClik(View v) {
        if (v.getId() == R.id.lay_toOpen) {
            startActivity(new Intent(this, InputShopInfoActivity.class));
        }
    }

    private void submit() {
        // The total is recomputed from clothes rather than read from txt_total, which shows "0" in
        // place of "".
        String total = totalPrice();
        // "现金支付" gives 3; if the text is none of the labels (nothing picked), indexOf gives -1 and
        // the pay way is sent as "".
        int payWay = PAY_WAYS.indexOf(txt_pay_way.getText().toString().trim());
        // The argument order must follow the contract. With 3 garments clothesNum is "3" and
        // clothes is their Gson JSON; with none, both are "".
        presenter.PostColthesInfo(text(ed_card_no), text(ed_customer_name), text(ed_customer_mobile),
                text(ed_customer_address), clothes.isEmpty() ? "" : String.valueOf(clothes.size()),
                text(ed_discount), payWay < 0 ? "" : String.valueOf(payWay), text(ed_price), total,
                receiptTime, text(ed_user_name),
                clothes.isEmpty() ? "" : GsonUtils.gosnUtils().getGson().toJson(clothes), shopId);
    }

    private static String text(TextView view) {
        return view.getText().toString().trim();
    }

    /**
     * Sum of the garments' prices (an empty price counts as 0); "" when there are no garments or a
     * price is not a number.
     */
    private String totalPrice() {
        if (clothes.isEmpty()) {
            return "";
        }
        // BigDecimal keeps decimal prices exact. "12.5" plus "0.5" is 13.0, which
        // stripTrailingZeros turns into 13; toPlainString keeps a sum of 10 as "10" and not
        // "1E+1".
        BigDecimal total = BigDecimal.ZERO;
        for (ClothingInfoEntity entity : clothes) {
            if (!TextUtils.isEmpty(entity.getPrice())) {
                try {
                    total = total.add(new BigDecimal(entity.getPrice()));
                } catch (NumberFormatException e) {
                    // One unparsable price, such as "1..2", blanks the whole total.
                    return "";
                }
            }
        }
        return total.stripTrailingZeros().toPlainString();
    }

    private void updateTotal() {
        String total = totalPrice();
        txt_total.setText(TextUtils.isEmpty(total) ? "0" : total);
    }

    private void showShop(ShopListInfoEntity.ShopInfoEntity shop) {
        // The shop's id is stored as text, because submit sends every field as a string.
        shopId = String.valueOf(shop.getShopId());
        txt_shop_name.setText(shop.getShopName());
        lay_top.setVisibility(View.VISIBLE);
        lay_toOpen.setVisibility(View.GONE);
    }

    /**
     * The colour or the flaws picked for the garment at the entity's position.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCheck(CheckEntity entity) {
        // A position that no longer fits the list, for example after rows were deleted, is
        // dropped.
        if (entity == null || entity.getPosition() < 0 || entity.getPosition() >= clothes.size()) {
            return;
        }
        ClothingInfoEntity item = clothes.get(entity.getPosition());
        if (entity.getType() == 1) {
            item.setColor(entity.getName());
        } else {
            String names = entity.getName() == null ? "" : entity.getName();
            // A trailing comma is cut, so "起球,破洞," is stored as "起球,破洞".
            if (names.endsWith(",")) {
                names = names.substring(0, names.length() - 1);
            }
            item.setDefect(names);
        }
        // The row is rebound so that its colour or flaw text shows the new value.
        adapter.notifyItemChanged(entity.getPosition());
    }

    @Override
    public void OnSuccess(ResultEntity entity) {
        showToast("收衣成功");
        // The refresh request is a plain String on the default bus, so every String subscriber
        // receives it.
        EventBus.getDefault().post("刷新收衣列表");
        finish();
    }

    @Override
    public void OnSuccessShop(ShopListInfoEntity entity) {
        // Only the first shop in the list is used, and it is cached in the application so the next
        // screen can show it at once.
        if (entity != null && entity.getList() != null && !entity.getList().isEmpty()) {
            XYBApplication.getInstance().setShopInfoEntity(entity.getList().get(0));
            showShop(entity.getList().get(0));
        } else {
            shopId = "";
            lay_top.setVisibility(View.GONE);
            lay_toOpen.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onFailure(String msg) {
        showToast(msg);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The garments being collected; the fields write straight into clothes.
     */
    private class ClothesAdapter extends RecyclerView.Adapter<ClothesHolder> {
        @Override
        public ClothesHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ClothesHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_collect_clothes, parent, false));
        }

        @Override
        public void onBindViewHolder(final ClothesHolder holder, int position) {
            ClothingInfoEntity entity = clothes.get(position);
            // A recycled holder still points at its previous garment, and the setText calls below
            // fire the watchers; clearing bound first keeps the new garment's values from being
            // written into the old one.
            holder.bound = null;
            holder.name.setText(entity.getClothesName());
            holder.price.setText(entity.getPrice());
            holder.color.setText(entity.getColor());
            holder.flaw.setText(entity.getDefect());
            // From here on, typing in the fields writes into this garment.
            holder.bound = entity;
        }

        @Override
        public int getItemCount() {
            return clothes.size();
        }
    }

    private class ClothesHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final EditText name, price;
        final TextView color, flaw;
        /**
         * The garment the fields show; null while they are being filled, so that filling them
         * writes nothing back.
         */
        ClothingInfoEntity bound;

        ClothesHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.ed_clothes_name);
            price = itemView.findViewById(R.id.ed_clothes_price);
            color = itemView.findViewById(R.id.txt_color);
            flaw = itemView.findViewById(R.id.txt_flaw);
            name.addTextChangedListener(new Watcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    if (bound != null) {
                        bound.setClothesName(s.toString().trim());
                    }
                }
            });
            price.addTextChangedListener(new Watcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    if (bound != null) {
                        bound.setPrice(s.toString().trim());
                        // The total is refreshed on every keystroke in a price field.
                        updateTotal();
                    }
                }
            });
            color.setOnClickListener(this);
            flaw.setOnClickListener(this);
            itemView.findViewById(R.id.txt_del).setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition gives the current index after inserts and deletions; NO_POSITION
            // means the row is being removed or laid out, so the click is ignored.
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            switch (v.getId()) {
                case R.id.txt_color:
                    // onCheck later indexes clothes with the position sent here.
                    startActivity(new Intent(CollectClothesActivity.this, ChooseColorActivity.class)
                            .putExtra("type", 1).putExtra("position", position));
                    break;
                case R.id.txt_flaw:
                    startActivity(new Intent(CollectClothesActivity.this, ChooseColorActivity.class)
                            .putExtra("type", 2).putExtra("position", position));
                    break;
                case R.id.txt_del:
                    // Removing the row shifts every later garment down by one index;
                    // notifyItemRemoved keeps the adapter positions in step.
                    clothes.remove(position);
                    adapter.notifyItemRemoved(position);
                    updateTotal();
                    break;
            }
        }
    }

    /**
     * Empty before and during hooks, so each field listener only implements afterTextChanged.
     */
    private abstract static class Watcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    }
}
