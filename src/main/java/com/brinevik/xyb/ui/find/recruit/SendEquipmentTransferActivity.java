/*
 * Builds the shop-transfer form on top of IEquipmentTransferActivity, which supplies the inherited
 * views, photo list, dialog, presenter and postType. onCreate sets the layout and marks the post
 * as add or edit; when editing, it also copies the entity into the fields. The choice rows open
 * pickers built from the constant lists, and the area row records province, city and county.
 * Pressing send hands over to the base class's uploadImage. That leads back to submitPost, where
 * every field is read and trimmed, then passed to the presenter with the photo urls and a fee
 * flag.
 */
package com.brinevik.xyb.ui.find.recruit;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinevik.xyb.R;
import com.brinevik.xyb.entity.ChoosePhotoEntity;
import com.brinevik.xyb.ui.find.bean.EquipmentTransferEntity;
import com.brinevik.xyb.view.MyDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 发布店铺转让, or edit one when started with "eq_data" (an EquipmentTransferEntity). The base
 * class uploads the photos and then calls submitPost; it also answers the result.
 */
public class SendEquipmentTransferActivity extends IEquipmentTransferActivity {
    /**
     * Position 0 asks for a transfer fee (freight 1), position 1 has none.
     */
    static final List<String> FEES = Arrays.asList("有转让费", "无转让费");
    /**
     * Picker choices for the shop state row; the chosen text is sent as it stands.
     */
    static final List<String> SHOP_STATES = Arrays.asList("营业中", "已停业", "空铺");
    /**
     * Picker choices for the shop type row, which opens from both the row and its text.
     */
    static final List<String> SHOP_TYPES = Arrays.asList("洗衣店", "干洗店", "洗衣工厂", "其他");

    private EditText ed_rent, ed_area, ed_address, ed_wide, ed_deep, ed_height, ed_floor, ed_desc, ed_phone;
    private TextView txt_fee, txt_shop_state, txt_shop_type;
    private LinearLayout lay_price;
    /**
     * Empty until an area is picked or filled in, so the send gets empty strings rather than null.
     */
    private String province = "", city = "", county = "";
    /**
     * Empty for a new post; fill sets it to the id of the edited entity.
     */
    private String id = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_equipment_transfer);
        photoLayout.setListener(addPhotoClickListener);
        setPhotoAdapter(null);
        EquipmentTransferEntity entity = (EquipmentTransferEntity) getIntent().getSerializableExtra("eq_data");
        if (entity != null) {
            // Tells the base class the send is an edit; a new post gets "add" below.
            postType = "edit";
            titleBar.setTitleContent("修改店铺转让");
            fill(entity);
        } else {
            postType = "add";
        }
    }

    @Override
    public void initView() {
        mTitle = findViewById(R.id.ed_title);
        mPrice = findViewById(R.id.ed_price);
        mAddressText = findViewById(R.id.txt_address);
        mType = findViewById(R.id.lay_shop_type);
        photoLayout = findViewById(R.id.photo_layout);
        btn_sure = findViewById(R.id.btn_send);
        ed_rent = findViewById(R.id.ed_rent);
        ed_area = findViewById(R.id.ed_area);
        ed_address = findViewById(R.id.ed_address);
        ed_wide = findViewById(R.id.ed_wide);
        ed_deep = findViewById(R.id.ed_deep);
        ed_height = findViewById(R.id.ed_height);
        ed_floor = findViewById(R.id.ed_floor);
        ed_desc = findViewById(R.id.ed_desc);
        ed_phone = findViewById(R.id.ed_phone);
        txt_fee = findViewById(R.id.txt_fee);
        txt_shop_state = findViewById(R.id.txt_shop_state);
        txt_shop_type = findViewById(R.id.txt_shop_type);
        lay_price = findViewById(R.id.lay_price);
    }

    @Override
    public void bindEvent() {
        btn_sure.setOnClickListener(this);
        mType.setOnClickListener(this);
        txt_shop_type.setOnClickListener(this);
        txt_fee.setOnClickListener(this);
        txt_shop_state.setOnClickListener(this);
        mAddressText.setOnClickListener(this);
    }

    private void fill(EquipmentTransferEntity entity) {
        id = String.valueOf(entity.getId());
        mTitle.setText(entity.getTitle());
        // A positive price is shown without a needless decimal, so 3500.0 becomes "3500" and
        // 3500.5 stays "3500.5". Zero or less selects the no-fee choice and hides the price row.
        if (entity.getPrice() > 0) {
            mPrice.setText(entity.getPrice() == (long) entity.getPrice()
                    ? String.valueOf((long) entity.getPrice()) : String.valueOf(entity.getPrice()));
        } else {
            showFee(FEES.get(1));
        }
        ed_rent.setText(entity.getRent());
        ed_area.setText(entity.getArea());
        txt_shop_state.setText(entity.getShopState());
        txt_shop_type.setText(entity.getShopType());
        if (!TextUtils.isEmpty(entity.getProvince())) {
            province = entity.getProvince();
            // A null city or county becomes empty so the label never reads "null".
            city = entity.getCity() == null ? "" : entity.getCity();
            county = entity.getCounty() == null ? "" : entity.getCounty();
            mAddressText.setText(province + " " + city + " " + county);
        }
        ed_address.setText(entity.getAddress());
        ed_wide.setText(entity.getWide());
        ed_deep.setText(entity.getDeep());
        ed_height.setText(entity.getHeight());
        ed_floor.setText(entity.getFloor());
        ed_desc.setText(entity.getDesc());
        ed_phone.setText(entity.getMobile());
        if (!TextUtils.isEmpty(entity.getPics())) {
            List<ChoosePhotoEntity> photos = new ArrayList<>();
            // Stored pictures arrive as one comma-separated string. Each becomes a photo with its
            // url already set and its suffix taken after the last dot, so "a/b.jpg" gives "jpg".
            for (String url : entity.getPics().split(",")) {
                ChoosePhotoEntity photo = new ChoosePhotoEntity();
                photo.setType(0);
                photo.setUrl(url);
                String[] arr = url.split("\\.");
                photo.setPhotoSuffix(arr[arr.length - 1]);
                photos.add(photo);
            }
            setPhotoAdapter(photos);
        }
    }

    private void showFee(String fee) {
        txt_fee.setText(fee);
        // The price row is visible only for the first fee choice.
        lay_price.setVisibility(FEES.get(0).equals(fee) ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_fee:
                // Only the fee picker has a callback, because its choice also shows or hides the
                // price row.
                mDialog.ShowPickerView(this, txt_fee, FEES, new MyDialog.Dialogvalue<String>() {
                    @Override
                    public void ensure(String value) {
                        showFee(value);
                    }

                    @Override
                    public void cancel() {
                    }
                });
                break;
            case R.id.txt_shop_state:
                mDialog.ShowPickerView(this, txt_shop_state, SHOP_STATES, null);
                break;
            case R.id.lay_shop_type:
            // The type row and its text open the same picker.
            case R.id.txt_shop_type:
                mDialog.ShowPickerView(this, txt_shop_type, SHOP_TYPES, null);
                break;
            case R.id.txt_address:
                // The label is handed to the picker; the callback keeps the three parts for the
                // send.
                AreaPicker.pick(this, mDialog, mAddressText, new AreaPicker.OnPicked() {
                    @Override
                    public void onPicked(String p, String c, String a) {
                        province = p;
                        city = c;
                        county = a;
                    }
                });
                break;
            case R.id.btn_send:
                // Starts the base class's photo upload, which ends in submitPost.
                uploadImage();
                break;
        }
    }

    /**
     * Runs once every photo has an address.
     */
    @Override
    public void submitPost() {
        List<String> urls = new ArrayList<>();
        // Photos that are null or still have no url are left out of the picture list.
        for (ChoosePhotoEntity photo : photoChooseList) {
            if (photo != null && !TextUtils.isEmpty(photo.getUrl())) {
                urls.add(photo.getUrl());
            }
        }
        // Freight is 1 only when the fee text matches the first choice, so a fee that was never
        // picked sends 0.
        int freight = FEES.get(0).equals(txt_fee.getText().toString().trim()) ? 1 : 0;
        // The arguments follow the presenter's parameter order. The urls are joined with commas,
        // so two photos give "a.jpg,b.png".
        presenter.send(text(ed_phone), id, text(mTitle), text(ed_area), text(ed_rent), province, city, county,
                text(ed_address), text(mPrice), text(ed_wide), text(ed_deep), text(ed_height), text(ed_floor),
                text(txt_shop_state), text(txt_shop_type), text(ed_desc), TextUtils.join(",", urls), freight);
    }

    private static String text(TextView view) {
        return view.getText().toString().trim();
    }
}
