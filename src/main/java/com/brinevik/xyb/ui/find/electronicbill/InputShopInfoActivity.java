/*
 * Screen for entering a shop's details (name, address, phone, hours, trade number and a service
 * description) and then creating the shop or updating it through InputShopPresenter. On create the
 * presenter is asked for existing shop info. OnSuccessShop fills the form and sets shopId when a
 * shop comes back, which puts the screen in edit mode and makes saving ask for confirmation first.
 * Save and preview both turn the description into HTML with readable characters; preview appends
 * the field values to a URL that opens in a web view. OnSuccess stores the returned id and name in
 * the application object and closes the screen.
 */
package com.brinevik.xyb.ui.find.electronicbill;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brinevik.xyb.R;
import com.brinevik.xyb.entity.ResultEntity;
import com.brinevik.xyb.ui.common.BaseActivity;
import com.brinevik.xyb.ui.common.XYBApplication;
import com.brinevik.xyb.ui.find.electronicbill.bean.ShopListInfoEntity;
import com.brinevik.xyb.ui.find.electronicbill.contract.InputShopContract;
import com.brinevik.xyb.ui.find.electronicbill.presenter.InputShopPresenter;
import com.brinevik.xyb.util.AppUtils;
import com.brinevik.xyb.util.SharedPreferenceUtils;
import com.brinevik.xyb.view.MyDialog;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Implements InputShopContract.View so the presenter reports back through OnSuccessShop, OnSuccess
 * and onFailure.
 */
public class InputShopInfoActivity extends BaseActivity<InputShopPresenter> implements InputShopContract.View {

    @BindView(R.id.ed_shopName)
    EditText ed_shopName;
    @BindView(R.id.ed_shopAdress)
    EditText ed_shopAdress;
    @BindView(R.id.ed_shopNum)
    EditText ed_shopNum;
    @BindView(R.id.ed_shopPhone)
    EditText ed_shopPhone;
    @BindView(R.id.ed_shopTime)
    EditText ed_shopTime;
    @BindView(R.id.ed_des)
    EditText ed_des;
    @BindView(R.id.txt_preview)
    TextView txt_preview;
    @BindView(R.id.txt_save)
    TextView txt_save;
    @BindView(R.id.lay_)
    LinearLayout lay_;
    @BindView(R.id.lay_shopNum)
    LinearLayout lay_shopNum;


    /**
     * Holds the "title" intent extra: when it is empty or missing a setup prompt is shown, and in
     * edit mode it becomes the title bar text.
     */
    private String Title = "";  //传到标题的参数
    /**
     * Stays -1 until OnSuccessShop finds a shop; AddShopInfo always receives it, so a new shop is
     * submitted with -1.
     */
    private long shopId=-1;     //店铺id,有ID 则是修改操作

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.inputshopinfo_layout);
        createPresenter(new InputShopPresenter(this));
        // The answer arrives in OnSuccessShop, which fills the form and may set shopId.
        presenter.getShopInfo();


        Title = getIntent().getStringExtra("title");
        ButterKnife.bind(this);
        onkeylisen();
        // Records under key_isOpenShop that this screen has been opened.
        SharedPreferenceUtils.putString("key_isOpenShop", "已点击", this);
        if (TextUtils.isEmpty(Title)) {
            mDialog.showPromptDialog("为更好使用电子收衣功能，请先完善店铺信息", "确定", false);
        }
    }

    @OnClick({R.id.txt_save, R.id.txt_preview, R.id.right_img})
    public void onMyClik(View v) {              //按钮的点击事件
        // Computed on every click, help included; final because the confirm-dialog callback uses
        // it. Html.toHtml wraps the text in paragraph markup and writes non-ASCII characters as
        // numeric entities, which parseUnicodeToStr turns back into characters.
        final String html_string = parseUnicodeToStr(Html.toHtml(new SpannableString(ed_des.getText().toString())));
        switch (v.getId()) {
            case R.id.right_img://帮助
                AppUtils.toWebViewActivity(
                        this,
                        "帮助", "http://www.shop-receipt.example/web/order/receipt/h.html?");
                break;
            case R.id.txt_save://确认提交
                // checkData shows its own toast when it fails, so returning here is enough.
                if (!checkData()) {
                    return;                 //检测规则
                }
                // For an existing shop nothing is sent until the user confirms; only ensure
                // submits, and cancel just dismisses the loading dialog.
                if (shopId!=-1){    //修改
                    mDialog.showMateriaDialog(null, "确定修改当前信息吗？", null, 0, 0, R.color.c009dff, R.color.c009dff,
                            0, "取消", "确定", true, new MyDialog.MateriaCallBack() {
                                @Override
                                public void cancel() {
                                    mDialog.dismissLoadingDialog();
                                }

                                @Override
                                public void ensure(Object o) {
                                    presenter.AddShopInfo(ed_shopName.getText().toString().trim(),ed_shopAdress.getText().toString().trim()
                                            , ed_shopPhone.getText().toString().trim(), ed_shopTime.getText().toString().trim(),
                                            ed_shopNum.getText().toString().trim(), html_string,shopId);
                                }

                                @Override
                                public void prompt() {

                                }
                            });
                }else {
                    // A new shop is submitted at once, with shopId still -1.
                    presenter.AddShopInfo(ed_shopName.getText().toString().trim(),ed_shopAdress.getText().toString().trim()
                            , ed_shopPhone.getText().toString().trim(), ed_shopTime.getText().toString().trim(),
                            ed_shopNum.getText().toString().trim(), html_string,shopId);
                }
                break;
            case R.id.txt_preview://模板预览

                // Field values follow their keys in the order name, address, phone, hours,
                // description; the trade number is not part of the preview.
                String url = "http://www.shop-receipt.example/web/order/receipt/demo.html?xyt?" +
                        "&xyt" +
                        "&shopName=xyt=" + ed_shopName.getText().toString().trim() +
                        "&xyt" +
                        "&shopAddress=xyt=" + ed_shopAdress.getText().toString().trim() +
                        "&xyt" +
                        "&shopMobile=xyt=" + ed_shopPhone.getText().toString().trim() +
                        "&xyt" +
                        "&businessTime=xyt=" + ed_shopTime.getText().toString().trim() +
                        "&xyt" +
                        "&shopRead=xyt=" + html_string;
                AppUtils.toWebViewActivity(
                        this,
                        "模板预览", url);

                break;
        }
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
     * 检测信息填写是否规范
     */
    private boolean checkData() {                            //填写检测规范，条件；不能超过长度限制
        // Each limit applies only to non-empty trimmed text, so blank fields pass; length counts
        // Java chars, so a 33-character name fails. Checking stops at the first failing field, and
        // only its toast is shown.
        if (!TextUtils.isEmpty(ed_shopName.getText().toString().trim()) && ed_shopName.getText().toString().trim().length() > 32) {
            showToast("店铺名称不能超过32个字");
            return false;
        }
        if (!TextUtils.isEmpty(ed_shopAdress.getText().toString().trim()) && ed_shopAdress.getText().toString().trim().length() > 64) {
            showToast("地址不能超过64个字");
            return false;
        }
        if (!TextUtils.isEmpty(ed_shopPhone.getText().toString().trim()) && ed_shopPhone.getText().toString().trim().length() > 32) {
            showToast("服务电话不能超过32个字");
            return false;
        }
        if (!TextUtils.isEmpty(ed_shopTime.getText().toString().trim()) && ed_shopTime.getText().toString().trim().length() > 32) {
            showToast("营业时间不能超过32个字");
            return false;
        }
        if (!TextUtils.isEmpty(ed_shopTime.getText().toString().trim()) && ed_shopTime.getText().toString().trim().length() > 32) {
            showToast("营业时间不能超过32个字");
            return false;
        }
        return true;
    }

    //网络请求

    /**
     * 获取到店铺信息
     *
     * @param Entity
     */
    @Override
    public void OnSuccessShop(ShopListInfoEntity Entity) {
        // A null result or an empty list leaves shopId at -1 and the form blank, which is the
        // new-shop case.
        if (Entity==null||Entity.getList().size()==0){
            //什么都不做，因为新添加的也会到这里

        }else{//有数据，说明是修改的。
            // Only the first shop in the list is used.
            shopId=Entity.getList().get(0).getShopId();
            ed_shopName.setText(Entity.getList().get(0).getShopName());
            ed_shopAdress.setText(Entity.getList().get(0).getShopAddress());
            ed_shopPhone.setText(Entity.getList().get(0).getShopMobile());
            ed_shopTime.setText(Entity.getList().get(0).getBusinessTime());
            // The trade number gets a suffix saying it cannot be changed; the block below disables
            // the field.
            ed_shopNum.setText(Entity.getList().get(0).getTradeNo()+"(不可更改)");
            // The description is stored as HTML, so it is parsed back into styled text for
            // editing.
            ed_des.setText(Html.fromHtml(Entity.getList().get(0).getShopRead()));       //服务说明
        }
        // Edit mode: title from the intent, save button relabelled, trade number greyed and
        // disabled, and its row made visible.
        if (shopId!=-1){        //修改
            //设置到title
            titleBar.setTitleContent(Title);
            txt_save.setText("保存修改");
            ed_shopNum.setEnabled(false);
            ed_shopNum.setTextColor(getResources().getColor(R.color.seach_content));
            lay_shopNum.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 回调的成功
     *
     * @param Entity
     */
    @Override
    public void OnSuccess(ResultEntity Entity, String msg) {
        // Branches on the presenter's message text. Both success cases store Entity.getResult()
        // with the trimmed form name in the application object. After an add,
        // ElectronicBillActivity opens before this screen finishes; after an edit it only
        // finishes. Any other message does nothing.
        if ("添加成功".equals(msg)) {
            XYBApplication.getInstance().setShopInfoEntity(new ShopListInfoEntity.ShopInfoEntity(Entity.getResult(),ed_shopName.getText().toString().trim()));              //返回实体类，包含shopid和商铺名称
            showToast("店铺添加成功");
            startActivity(new Intent(InputShopInfoActivity.this, ElectronicBillActivity.class));
            finish();
        } else if ("修改成功".equals(msg)) {
            XYBApplication.getInstance().setShopInfoEntity(new ShopListInfoEntity.ShopInfoEntity(Entity.getResult(),ed_shopName.getText().toString().trim()));              //返回实体类，包含shopid和商铺名称
            showToast("店铺修改成功");
            finish();
        }
    }

    /**
     * 失败
     *
     * @param message
     */
    @Override
    public void onFailure(String message) {
        // The presenter's failure text is shown to the user as it is.
        showToast(message);
    }


    /**
     * 键盘的监听
     */
    public void onkeylisen() {
        // The decor view is captured once and measured on each layout pass.
        final View decorview = getWindow().getDecorView();
        // The listener is never removed, so it runs on every global layout of this view tree.
        ed_des.getViewTreeObserver()
                .addOnGlobalLayoutListener(
                        new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                // r will be populated with the coordinates of your view that area still visible.
                                Rect r = new Rect();
                                decorview.getWindowVisibleDisplayFrame(r);
                                int height = decorview.getRootView().getHeight();
                                // heightDiff is how much of the root view lies below the visible
                                // frame; more than a third means the keyboard is up. For example,
                                // with a root of 1920 and a visible bottom of 1000, the difference
                                // is 920, which is over 640, so lay_ is hidden. With a visible
                                // bottom of 1850 the difference is 70, so it is shown.
                                int heightDiff = height - r.bottom;
                                Boolean visible = heightDiff > height / 3;
                                if (visible) {
                                    lay_.setVisibility(View.GONE);
                                } else {
                                    lay_.setVisibility(View.VISIBLE);
                                }

                            }
                        });
    }

    /**
     * Html.toHtml writes non-ASCII characters as numeric entities. This turns each "&#N;" back
     * into the character with code point N, so "&#65;" becomes "A". Text outside entities is copied unchanged.
     */
    public String parseUnicodeToStr(String unicodeText) {//将unicode编码字符串解析为汉字
        String tempText = unicodeText;
        String runText;
        String toParseText;
        // Only decimal entities match; hex or named ones such as &lt; stay as they are.
        Pattern regPattern = Pattern.compile("&#\\d*;");
        Matcher matcher = regPattern.matcher(tempText);
        StringBuffer stringBuffer = new StringBuffer();
        while (matcher.find()) {
            runText = matcher.group(0);
            // Strips "&#" and ";", leaving the digits, so "&#233;" gives "233", which becomes é.
            toParseText = runText.replaceAll("(&#{1})|(;{1})", "");
            // Character.toChars returns a surrogate pair for code points above 0xFFFF, so such
            // characters also come out whole.
            String text = new String(Character.toChars(Integer.parseInt(toParseText)));
            // appendReplacement copies the text since the previous match and then the decoded
            // character.
            matcher.appendReplacement(stringBuffer, text);
        }
        // Copies whatever follows the last entity; with no entities the input comes back
        // unchanged.
        matcher.appendTail(stringBuffer);
        return stringBuffer.toString();
    }

}
