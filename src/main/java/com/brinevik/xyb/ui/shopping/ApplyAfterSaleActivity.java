/*
 * Lets a user file a return or an exchange for one ordered item. onCreate loads the item through
 * presenter_new, and onSuccess fills the page and caches the saved user address. type holds 1 for
 * a return or 2 for an exchange, and back() and change() switch it. Submitting first uploads
 * photoChooseList through presenter; onUpSuccess then posts the form with the uploaded image URL,
 * and onPostSuccess shows a dialog whose confirm button posts a refresh event and closes the page.
 * In exchange mode the address can be replaced by a pick from ShippingListAddressActivity, which
 * arrives as an AddressEntity EventBus event.
 */
package com.brinevik.xyb.ui.shopping;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinevik.xyb.R;
import com.brinevik.xyb.entity.ResultEntity;
import com.brinevik.xyb.ui.common.BaseUpImageActivity;
import com.brinevik.xyb.ui.find.agentcure.ShippingListAddressActivity;
import com.brinevik.xyb.ui.find.bean.AddressEntity;
import com.brinevik.xyb.ui.shopping.bean.AfterSaleDetailEntity;
import com.brinevik.xyb.ui.shopping.contract.ApplyAfterSaleContract;
import com.brinevik.xyb.ui.shopping.presenter.ApplyAfterSalePresenter;
import com.brinevik.xyb.util.ImageUtil;
import com.brinevik.xyb.util.utils.HttpUtil;
import com.brinevik.xyb.view.MyDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ApplyAfterSaleActivity extends BaseUpImageActivity<ApplyAfterSalePresenter> implements ApplyAfterSaleContract.View {
    private TextView txt_reture_goods, txt_change_goods, txt_goodsName, txt_goodsPrice, txt_goodsNum, txt_submit,txt_clothesNum,txt1;
    private TextView ed_name, ed_phone, txt_adress;
    private EditText content_edit;
    private ImageView img_goods, img_jian, img_add;
    private RelativeLayout lay_adress, re_choose_adress;
    /**
     * 1 selects a return and 2 an exchange; it is the last argument of PostData and picks the
     * success dialog's wording.
     */
    private int type = 1;
    private String orderGoodsId;
    private AfterSaleDetailEntity detailEntity;
    /**
     * -1 means no address is chosen. onSuccess keeps -1 when the saved address has id 0, and
     * getAddressInfo replaces it with the picked address id.
     */
    private long addressId = -1;
    private LinearLayout lay_info;
    /**
     * Cache of the user's saved or picked address, so change() can restore it into the shared
     * name, phone and address views after onSuccess has written other values there.
     */
    private String Name = "", Phone = "", Adress = "";

    /**
     * Confirm handler of the success dialog: posts a String event naming the after-sale list
     * refresh on the default EventBus, then closes the page; cancel does nothing.
     */
    private MyDialog.Dialogvalue SureOnclik = new MyDialog.Dialogvalue() {
        @Override
        public void ensure(Object o) {
                EventBus.getDefault().post("刷新售后服务列表");
                finish();
        }
        @Override
        public void cancel() {
        }
    };

    /**
     * Return mode highlights the return button, sets type to 1 and hides the address block; an
     * address pick is only started in exchange mode.
     */
    private void back() {
        setBgReturnGoods();
        type = 1;
        lay_info.setVisibility(View.GONE);
    }

    /**
     * Exchange mode sets type to 2, shows the address block and fills it from the cached Name,
     * Phone and Adress, so a pick made earlier is shown again after toggling back and forth.
     */
    private void change() {
        setBgChangeGoods();
        type = 2;
        lay_info.setVisibility(View.VISIBLE);
        txt1.setText("收货地址（该地址是洗衣宝回寄给您的地址）");
        ed_name.setText(Name);
        ed_phone.setText(Phone);
        txt_adress.setText(Adress);
    }

    /**
     * The two buttons swap the blue and black selector backgrounds and text colours, so exactly
     * one of them looks selected.
     */
    private void setBgChangeGoods() {
        txt_change_goods.setBackgroundResource(R.drawable.wright_bulue_selector);
        txt_change_goods.setTextColor(getResources().getColor(R.color.blue_nor));
        txt_reture_goods.setBackgroundResource(R.drawable.wright_black_selector);
        txt_reture_goods.setTextColor(getResources().getColor(R.color.content_orther));
    }

    private void setBgReturnGoods() {
        txt_reture_goods.setBackgroundResource(R.drawable.wright_bulue_selector);
        txt_reture_goods.setTextColor(getResources().getColor(R.color.blue_nor));
        txt_change_goods.setBackgroundResource(R.drawable.wright_black_selector);
        txt_change_goods.setTextColor(getResources().getColor(R.color.content_orther));
    }

    @Override
    public void bindEvent() {
        txt_reture_goods.setOnClickListener(this);
        txt_change_goods.setOnClickListener(this);
        txt_submit.setOnClickListener(this);
        re_choose_adress.setOnClickListener(this);
        img_jian.setOnClickListener(this);
        img_add.setOnClickListener(this);
    }

    /**
     * Receives the address chosen in ShippingListAddressActivity; ThreadMode.MAIN delivers it on
     * the UI thread because it writes views. It updates both the cache fields and the views, and
     * addressId is the value that onUpSuccess sends.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getAddressInfo(AddressEntity addressEntity) {
        Name = addressEntity.getName();
        Phone = addressEntity.getMobile();
        ed_name.setText(Name);
        ed_phone.setText(Phone);
        // Parts are joined with single spaces, whereas onSuccess joins them with two.
        Adress = addressEntity.getProvince()+" "+addressEntity.getCity()+" "+addressEntity.getArea()+" "+addressEntity.getStreet();
        txt_adress.setText(Adress);
        txt_adress.setTag(addressEntity.getAddressId());
        addressId = addressEntity.getAddressId();
    }

    @Override
    public void initView() {
        txt_reture_goods = (TextView) findViewById(R.id.txt_reture_goods);
        txt_change_goods = (TextView) findViewById(R.id.txt_change_goods);
        img_goods = (ImageView) findViewById(R.id.img_goods);
        txt_goodsName = (TextView) findViewById(R.id.txt_goodsName);
        txt_goodsPrice = (TextView) findViewById(R.id.txt_goodsPrice);
        txt_goodsNum = (TextView) findViewById(R.id.txt_goodsNum);
        content_edit = (EditText) findViewById(R.id.content_edit);
        ed_name = (TextView) findViewById(R.id.ed_name);
        ed_phone = (TextView) findViewById(R.id.ed_phone);
        txt_adress = (TextView) findViewById(R.id.txt_adress);
        txt_submit = (TextView) findViewById(R.id.txt_submit);
        lay_adress = (RelativeLayout) findViewById(R.id.lay_adress);
        re_choose_adress = (RelativeLayout) findViewById(R.id.re_choose_adress);
        img_jian = (ImageView) findViewById(R.id.send_pay_img_reduction);
        img_add = (ImageView) findViewById(R.id.send_pay_img_add);
        txt_clothesNum = (TextView)findViewById(R.id.txt_clothesNum);
        txt1 = (TextView)findViewById(R.id.txt1);
        lay_info = (LinearLayout) findViewById(R.id.lay_info);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.txt_reture_goods:
                back();
                break;
            case R.id.txt_change_goods:
                change();
                break;
            case R.id.txt_submit:
                if (detailEntity == null) {
                    break;
                }
                // The upload comes first, and the form is posted from onUpSuccess with the
                // returned image URL. That path reads detailEntity, which the null check above
                // guarantees is set.
                presenter.upImageView(photoChooseList, false);
                break;
            case R.id.re_choose_adress:
                // The address can only be picked for an exchange; in return mode the tap is
                // ignored.
                if (type == 2) {
                    startActivity(new Intent(this, ShippingListAddressActivity.class).putExtra("ShippingType", 1));
                }
                break;
            case R.id.send_pay_img_reduction:
                // The minus button keeps the count at least 1: 3 becomes 2, and 1 stays 1.
                int Num = Integer.parseInt(txt_clothesNum.getText().toString());
                if (Num > 1){
                    Num = Num -1;
                    txt_clothesNum.setText(""+Num);
                }else {
                    txt_clothesNum.setText("1");
                }

                break;
            case R.id.send_pay_img_add:
                int Num1= Integer.parseInt(txt_clothesNum.getText().toString());
                // The upper bound is the ordered quantity. detailEntity is null until onSuccess,
                // so a tap before the detail loads is ignored.
                if (detailEntity == null) {
                    break;
                }
                // Example: with 3 ordered, 2 becomes 3 and 3 stays 3.
                if (Num1 < detailEntity.getNum()){
                    txt_clothesNum.setText(""+(Num1+1));
                }else {
                    txt_clothesNum.setText(""+detailEntity.getNum());
                }
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // There are two presenter instances. The one given to createPresenter (presenter) handles
        // the photo upload; presenter_new loads the detail and posts the form.
        createPresenter(new ApplyAfterSalePresenter(this));
        presenter_new = new ApplyAfterSalePresenter(this);
        HttpUtil.ossInfoRequest();
        // Registered before the request so that the address event can reach getAddressInfo.
        // onDestroy unregisters, so EventBus stops holding and calling this finished activity.
        EventBus.getDefault().register(this);
        orderGoodsId = getIntent().getStringExtra("id_order_goods");
        presenter_new.GetData(orderGoodsId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public int getPostPhotoLayoutId() {
        return R.id.photo_layout;
    }

    @Override
    public int getLayoutId() {
        return R.layout.apply_after_sale_layout;
    }

    @Override
    public void onFailure(String msg) {
        showToast(msg);
    }

    @Override
    public void onPostSuccess(ResultEntity resultEntity) {
        // Only a non-zero result counts as success; for 0 nothing is shown and the page stays
        // open. The dialog text depends on type.
        if (resultEntity.getResult() != 0){
           if (type == 1){
               mDialog.showPromptDialog_white(new StringBuilder().append("退货已申请成功").toString(), "您的退货已受理，我们将24小时内进行处理，请您耐心等待", "我知道了", false, SureOnclik);
           }else {
               mDialog.showPromptDialog_white(new StringBuilder().append("换货已申请成功").toString(), "您的换货已受理，我们将24小时内进行处理，请您耐心等待", "我知道了", false, SureOnclik);
           }
        }
    }

    @Override
    protected void onUpSuccess(String imageurl) {
        // The quantity is read back from txt_clothesNum, so it is whatever the plus and minus
        // buttons left there. addressId is -1 when no address was saved or picked.
        presenter_new.PostData(detailEntity.getOrderId(),detailEntity.getGoodsId(),detailEntity.getBrandId(),detailEntity.getOrderGoodsId(), addressId ,Integer.parseInt(txt_clothesNum.getText().toString().trim()), content_edit.getText().toString().trim(),
                imageurl,type);
    }

    @Override
    protected void onUpFailure(String msg) {
        // Dismisses the loading dialog and shows the upload error; the form is not posted.
        dismissLoadingDialog();
        showToast(msg);
    }

    @Override
    public void onSuccess(AfterSaleDetailEntity detailEntity) {
        this.detailEntity = detailEntity;
        // The image is loaded only when a URL is present; otherwise img_goods is left untouched.
        if (!TextUtils.isEmpty(this.detailEntity.getUrl())){
            ImageUtil.loadImage(this,this.detailEntity.getUrl(),img_goods);
        }
        txt_goodsName.setText(this.detailEntity.getGoodsname());
        txt_goodsNum.setText("数量X"+ this.detailEntity.getNum());
        // The requested quantity starts at the full ordered amount, which is also the ceiling for
        // the plus button.
        txt_clothesNum.setText(""+this.detailEntity.getNum());
        txt_goodsPrice.setText("价格："+ this.detailEntity.getSellPrice());
        // The name and phone views first show the detail's brand name and mobile; change() later
        // swaps in the cached user address.
        ed_name.setText(detailEntity.getBrandname());
        ed_phone.setText(detailEntity.getMobile());
        // An address id of 0 means no saved address and is mapped to -1. Otherwise its fields fill
        // the cache that change() uses.
        if (this.detailEntity.getUserAddress().getAddressId() == 0){
            addressId = -1;
        }else {
            addressId = this.detailEntity.getUserAddress().getAddressId();
            Name = this.detailEntity.getUserAddress().getName();
            Phone = this.detailEntity.getUserAddress().getMobile();
            Adress = this.detailEntity.getUserAddress().getProvince()+"  "+this.detailEntity.getUserAddress().getCity()+"  "+this.detailEntity.getUserAddress().getArea()+"  "+this.detailEntity.getUserAddress().getStreet();
        }
        // The address view shows the detail's own address fields, not the user address cached
        // above.
        txt_adress.setText(detailEntity.getProvince()+"  "+detailEntity.getCity()+"  "+detailEntity.getArea()+"  "+ detailEntity.getAddress());
    }
}
