/*
 * Shows an order's electronic bill in an X5 web view and lets the user send the pickup slip, mark
 * the order as entered into the system, and take back all or part of the clothes. onCreate reads
 * the intent extras, styles the buttons from the bill's states and loads the page. Links from the
 * page, split on "xyt:", come back through shouldOverrideUrlLoading, and the bottom buttons drive
 * the page with javascript: calls. Server work goes through the presenter. Its On...Success
 * callbacks restyle the buttons and post a PopEntity on EventBus with the list position and a
 * type: 1 for entry, 2 for taking clothes, 3 for sending. Button text doubles as state, since the
 * click handler reads it to skip actions already done.
 */
package com.brinevik.xyb.ui.find.electronicbill;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tencent.open.utils.Global;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.brinevik.xyb.R;
import com.brinevik.xyb.entity.ResultEntity;
import com.brinevik.xyb.entity.ShareEntity;
import com.brinevik.xyb.entity.ShareOkEntity;
import com.brinevik.xyb.ui.common.BaseActivity;
import com.brinevik.xyb.ui.common.XYBApplication;
import com.brinevik.xyb.ui.common.photochoose.photoview.PhotoPreviewActivity;
import com.brinevik.xyb.ui.find.electronicbill.bean.ElectronicBillBean;
import com.brinevik.xyb.ui.find.electronicbill.bean.PopEntity;
import com.brinevik.xyb.ui.find.electronicbill.contract.WebDetailEleContract;
import com.brinevik.xyb.ui.find.electronicbill.presenter.WebDetailElePresenter;
import com.brinevik.xyb.util.AppUtils;
import com.brinevik.xyb.util.SNSShareUtil;
import com.brinevik.xyb.view.MyDialog;
import com.brinevik.xyb.view.web.X5WebView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 查看电子详细单
 */
public class WebDetailElectronicActivity extends BaseActivity<WebDetailElePresenter> implements WebDetailEleContract.View {
    @BindView(R.id.web_view)
    X5WebView webView;
    @BindView(R.id.txt_send)
    TextView txt_send;
    @BindView(R.id.txt_input)
    TextView txt_input;
    @BindView(R.id.txt_takeCloth)
    TextView txt_takeCloth;
    /**
     * Normal action bar. It swaps places with lay_colectClothes while clothes are being selected
     * in the page, and the swap is undone on cancel or on a successful take.
     */
    @BindView(R.id.lay_Bottom)
    LinearLayout lay_Bottom;
    @BindView(R.id.lay_colectClothes)
    LinearLayout lay_colectClothes;
    private int type = 0;//1-显示底部按钮栏
    private ElectronicBillBean billBean;//当前的订单
    /**
     * Page address from the "url" extra, loaded once at the end of setWebview.
     */
    private String url = "";
    /**
     * Second segment of the latest clothesids link from the page, sent unchanged as the selection
     * to postTakeClothes; empty means nothing is selected.
     */
    private String clothesids = "";
    private int pop = -1;//列表中的位置，-1 时不显示录入和取衣按钮
    /**
     * Set whenever a clothesids link arrives and read in OnSuccess to pick the partial or the full
     * button style.
     */
    private int isAll = 0;//用来判断是否是全部取衣的
    /**
     * Rebuilt on each full-take request while payWay is 0; the text of the chosen entry is what
     * dialogclik sends.
     */
    private List<String> list1;//用来保存支付的集合
    @Override
    public void initView() {

    }

    @Override
    public void bindEvent() {

    }

    /**
     * Clicks reach onMyClik through the view binding rather than this override.
     */
    @Override
    public void onClick(View view) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks up the annotated views in
        // it.
        setContentView(R.layout.activity_web_ele_view);
        createPresenter(new WebDetailElePresenter(this));
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy, so getSendSucces only receives
        // ShareOkEntity events while this screen exists.
        EventBus.getDefault().register(this);
        type  =  getIntent().getIntExtra("type", 0);
        url = getIntent().getStringExtra("url");
        pop = getIntent().getIntExtra("position", -1);
        // May be null, in which case all the state styling below is skipped.
        billBean = (ElectronicBillBean) getIntent().getSerializableExtra("data");
        System.out.println(".......url........." + url);
        String title  = getIntent().getStringExtra("title");
        titleBar.setTitleContent(title);
        if (pop == -1) {//没有位置时不显示按钮
            txt_input.setVisibility(View.GONE);
            txt_takeCloth.setVisibility(View.GONE);
        }
        if (type == 1) {
            lay_Bottom.setVisibility(View.VISIBLE);
        } else {
            lay_Bottom.setVisibility(View.GONE);
        }
        // Runs before the bill checks, so the page starts loading even without a bill.
        setWebview();
        if (billBean != null) {
            // clothesState 1 means fully taken, 2 partly taken, and any other value not taken; for
            // example 2 gives the blue "continue taking" button.
            if (billBean.getClothesState() == 1) {
                setYes();
            } else if (billBean.getClothesState() == 2) {//部分取衣
                setbufen();
            } else {
                setNo();
            }
            // Only entryState 1 counts as entered. The gray text set by setYes_input is what
            // onMyClik later checks to block a repeat upload.
            if (billBean.getEntryState() == 1) {
                setYes_input();
            } else {
                setNo_input();
            }
            if (billBean.getIsShare() == 1) {//已发送
                txt_send.setText("已发送取衣单");
                txt_send.setBackgroundResource(R.drawable.blue_btn_selector1);
            } else {
                txt_send.setText("发送取衣单");
                txt_send.setBackgroundResource(R.drawable.blue_btn_selector);
            }
        }
    }

    /**
     * 设置显示界面
     */
    private void setNo_input() {
        // Blue, clickable style for an order not yet entered into the system.
        txt_input.setBackgroundResource(R.drawable.wright_bulue_selector);
        txt_input.setTextColor(getResources().getColor(R.color.blue_nor));
        txt_input.setText("录入系统");
    }

    /**
     * 设置显示界面
     */
    private void setNo() {
        // Blue "take clothes" style used when nothing has been taken yet.
        txt_takeCloth.setBackgroundResource(R.drawable.wright_bulue_selector);
        txt_takeCloth.setTextColor(getResources().getColor(R.color.blue_nor));
        txt_takeCloth.setText("取衣");
    }

    /**
     * 设置显示界面
     */
    private void setYes_input() {
        // onMyClik compares the button text against this exact string, so a change here must be
        // matched there.
        txt_input.setBackgroundResource(R.drawable.shap_gray_bg);
        txt_input.setTextColor(getResources().getColor(R.color.gray));
        txt_input.setText("已录入系统");
    }
    /**
     * 设置显示界面
     */
    private void setYes() {
        // The gray "taken" text is what onMyClik checks to ignore further take-clothes clicks.
        txt_takeCloth.setBackgroundResource(R.drawable.shap_gray_bg);
        txt_takeCloth.setTextColor(getResources().getColor(R.color.gray));
        txt_takeCloth.setText("已取衣");
    }
    /**
     * 设置显示界面
     */
    private void setbufen() {
        // A partly taken order keeps the blue, clickable style, so the take flow can be started
        // again for the remaining items.
        txt_takeCloth.setBackgroundResource(R.drawable.wright_bulue_selector);
        txt_takeCloth.setTextColor(getResources().getColor(R.color.blue_nor));
        txt_takeCloth.setText("继续取衣");
    }
    /**
     * 设置webView 界面
     */
    private void setWebview() {
        // Replaces the default navigation: the client drives the loading dialog and turns page
        // links into app actions.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                dismissLoadingDialog();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Each page start shows the loading dialog, and onPageFinished hides it.
                showLoadingDialog();
            }

            @Override
            public boolean shouldOverrideKeyEvent(WebView view,
                                                  KeyEvent event) {
                return super.shouldOverrideKeyEvent(view, event);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler sslErrorHandler, SslError sslError) {
                // Cancelling aborts the load on any certificate error instead of going on.
                sslErrorHandler.cancel();//拒绝无效证书
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                System.out.println(".......url......." + url);
                // Links are commands split on "xyt:". For example, "picsxyt:a.jpg,b.jpgxyt:1"
                // gives ["pics", "a.jpg,b.jpg", "1"], so the previewer opens those two images at
                // index 1.
                String[] urlposition = url.split("xyt:");
                if ("topen".equals(urlposition[0])) {//去开通
                    // The shop info form opens, and this screen finishes, only when
                    // AppUtils.toNotLogin returns true.
                    if(AppUtils.toNotLogin(WebDetailElectronicActivity.this)) {
                        Intent intent = new Intent(Global.getContext(), InputShopInfoActivity.class);
                        startActivity(intent);
                        finish();
                    }
                }
                if ("pics".equals(urlposition[0])) {//点击查看图片
                    String[] list = urlposition[1].split(",");
                    // A non-numeric third segment makes parseInt throw NumberFormatException.
                    int position = Integer.parseInt(urlposition[2]);
                    ArrayList<String> imgs = new ArrayList<>();
                    for (int i = 0; i < list.length; i++) {
                        imgs.add(list[i]);
                    }
                    Intent intent = new Intent(Global.getContext(), PhotoPreviewActivity.class);
                    intent.putStringArrayListExtra("photos_path", imgs);
                    intent.putExtra("position", position);
                    startActivity(intent);
                }
                if ("clothesids".equals(urlposition[0])) {//用来获取选中的衣物
                    System.out.println("...clothesids...." + urlposition[1]);
                    clothesids = urlposition[1];
                    // A third segment of "1" means the whole order; any other value is treated as
                    // a partial take.
                    if ("1".equals(urlposition[2])) {//全部
                        isAll = 1;
                        // payWay 0 means no payment method yet, so the picker is shown and no take
                        // request is sent now. Once OnUpdatePayWaySuccess changes payWay, the next
                        // full request goes straight to the presenter.
                        if (billBean.getPayWay() == 0) {
                            list1 = new ArrayList<>();
                            list1.add("暂不付款");
                            list1.add("微信支付");
                            list1.add("支付宝支付");
                            list1.add("现金支付");
                            list1.add("POS机支付");
                            list1.add("会员卡支付");
                            // The picker is anchored to txt_takeCloth and reports the chosen label
                            // to dialogclik.
                            mDialog.ShowPickerView(WebDetailElectronicActivity.this, txt_takeCloth,list1,dialogclik);
                        } else {//如果有了支付就不弹支付的框了
                            if (TextUtils.isEmpty(clothesids)) {
                                showToast("请选中要的衣物");
                            } else {
                                presenter.postTakeClothes(clothesids, billBean.getOrderId(), pop);
                            }
                        }

                    } else {//部分
                        isAll = 0;
                        if (TextUtils.isEmpty(clothesids)) {
                            showToast("请选中要的衣物");
                        } else {
                            presenter.postTakeClothes(clothesids, billBean.getOrderId(), pop);
                        }
                    }

                }
                // Returning true for every link keeps the WebView from navigating on its own,
                // whether or not the link matched a command.
                return true;
            }
        });
        webView.loadUrl(url);
    }
    MyDialog.Dialogvalue<String> dialogclik = new MyDialog.Dialogvalue<String>() {
        @Override
        public void ensure(String str) {
            // The chosen label text itself, such as the WeChat option, is sent to the server as
            // the payment way.
            presenter.upDataPayWay(billBean.getOrderId(), str);
        }

        @Override
        public void cancel() {

        }
    };
    /**
     * One handler serves all six bound views; the binding class routes their clicks here.
     */
    @OnClick({ R.id.txt_send, R.id.txt_input, R.id.txt_takeCloth,R.id.txt_sure,R.id.txt_cancel,R.id.left_layout})
    public void onMyClik(View view) {
        switch (view.getId()) {
            case R.id.txt_send://发送取衣单
                // In this dialog, cancel is the phone button and ensure is the WeChat button.
                mDialog.showShareDialog("请选择发送方式","发送至手机",R.drawable.mobilephone,"发送至微信",R.drawable.microletter, true, new MyDialog.Dialogvalue() {
                    @Override
                    public void cancel() {//发送至手机
                        // Without a stored customer number, the user types one into PhoneClik's
                        // dialog; otherwise the message goes straight to the stored number.
                        if (TextUtils.isEmpty(billBean.getCustomerMobile())) {
                            mDialog.setEditPhoneDialog("发送洗衣单", "", "发送", "请输入手机号", "", false, PhoneClik);
                        } else {
                            presenter.postMsg(billBean.getOrderId(),billBean.getCustomerMobile());
                        }

                    }

                    @Override
                    public void ensure(Object str) {//发送至微信
                        PostWeiXin();
                    }
                });

                break;
            case R.id.txt_input://录入系统
                // The text acts as state: once setYes_input has run, clicks do nothing.
                if (!"已录入系统".equals(txt_input.getText().toString().trim())) {
                    presenter.upData(billBean.getOrderId(), pop);
                }
                break;

            case R.id.txt_takeCloth://取衣
                if (!"已取衣".equals(txt_takeCloth.getText().toString().trim())) {
                    // Puts the page into selection mode and swaps the action bar for the
                    // confirm/cancel bar.
                    webView.loadUrl("javascript:takeClothes()");
                    lay_colectClothes.setVisibility(View.VISIBLE);
                    lay_Bottom.setVisibility(View.GONE);
                }

                break;

            case R.id.txt_sure://确认取衣
                // Only calls into the page; the take request itself is sent from the clothesids
                // branch of shouldOverrideUrlLoading.
                webView.loadUrl("javascript:h_takeClothes()");
                break;
            case R.id.txt_cancel://取消取衣
                // Resets the page's selection and restores the normal bar, undoing the swap made
                // by txt_takeCloth.
                webView.loadUrl("javascript:statusReset()");
                lay_colectClothes.setVisibility(View.GONE);
                lay_Bottom.setVisibility(View.VISIBLE);
                break;
            case R.id.left_layout:
                // The string event is posted before leaving, so any subscriber to it can refresh
                // the list.
                EventBus.getDefault().post("刷新收衣列表");
                onBackPressed();
                break;
        }
    }

    MyDialog.Dialogvalue<String> PhoneClik = new MyDialog.Dialogvalue<String>() {
        @Override
        public void ensure(String str) {
            // An empty number shows a toast and sends nothing.
            if (!TextUtils.isEmpty(str)) {
                presenter.postMsg(billBean.getOrderId(),str);
            } else {
                showToast("请输入手机号");
            }
        }

        @Override
        public void cancel() {

        }
    };
    /**
     * 发送到微信
     */
    private void PostWeiXin() {
        ShareEntity shareEntity = new ShareEntity();
        // The shared link carries the order id and the shop id held by the application instance.
        shareEntity.setUrl("http://www.receipts.example/web/order/receipt/index.html?" + "orderId=" + billBean.getOrderId() + "&shopId=" + XYBApplication.getInstance().getShopId());//分享的链接
        shareEntity.setImg_default(R.drawable.share_img_ele);
        shareEntity.setTitle(XYBApplication.getInstance().getShopInfoEntity().getShopName() + "电子取衣单");
        shareEntity.setContent("您的电子收衣单，请查收！");//分享内容
        SNSShareUtil.getInstance(this).shareToWeiXin(shareEntity, 0,3);
    }
    @Override
    public void onFailure(String msg) {
        showToast(msg);
        // Any presenter failure shows its message and hides the loading dialog.
        mDialog.dismissLoadingDialog();

    }

    @Override
    public void OnUpdateSuccess(ResultEntity entity, int position) {//录入系统成功
        setYes_input();
        // Type 1 with the list position tells subscribers that the order at that position was
        // entered.
        PopEntity popEntity = new PopEntity();
        popEntity.setType(1);
        popEntity.setPosition(position);
        EventBus.getDefault().post(popEntity);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getSendSucces(ShareOkEntity shareOkEntity) {
        // Arrives on the main thread and acts only on a successful share. The server flag is
        // updated only while isShare is still 0.
        if (shareOkEntity.isOk()) {
            if (billBean.getIsShare() == 0) {//如果没更改取衣单发送状态就更改发送状态
                // In that case the button restyle happens later, in OnUpdateIsShareSuccess.
                presenter.updateIsShare(billBean.getOrderId(), "1", pop);
            } else {
                txt_send.setText("已发送取衣单");
                txt_send.setBackgroundResource(R.drawable.blue_btn_selector1);
                mDialog.showStatusDialog("发送成功", R.drawable.successful, true);
            }
        }
    }
    @Override
    public void OnSuccess(ResultEntity entity, int position) {//取衣成功
        // Takes the page out of selection mode before the bars are swapped back.
        webView.loadUrl("javascript:_takeClothes()");//恢复原状
        lay_colectClothes.setVisibility(View.GONE);
        lay_Bottom.setVisibility(View.VISIBLE);
        PopEntity popEntity = new PopEntity();
        popEntity.setType(2);//取衣
        popEntity.setPosition(position);
        // isAll comes from the last clothesids link. A value of 0 keeps the button blue for
        // further takes; 1 grays it so later clicks are ignored.
        if (isAll == 0) {//部分取衣
            popEntity.setIsall(0);
            setbufen();
        } else {//全部
            popEntity.setIsall(1);
            setYes();
        }
        EventBus.getDefault().post(popEntity);
    }

    @Override
    public void OnUpdatePayWaySuccess(ResultEntity entity, int position) {//更新支付方式成功
        // Any non-zero payWay makes the next full take skip the picker and send the request. The
        // user must confirm again because no take request was sent yet.
        billBean.setPayWay(-1);
        showToast("付款状态已修改，请再次点击确认取衣");
    }

    @Override
    public void OnMsgSuccess(ResultEntity entity) {//发送短信成功
        // Same ending as getSendSucces: update isShare on the server once, otherwise just show the
        // sent state.
        if (billBean.getIsShare() == 0) {//如果没更改取衣单发送状态就更改发送状态
            presenter.updateIsShare(billBean.getOrderId(), "1", pop);
        } else {
            txt_send.setText("已发送取衣单");
            txt_send.setBackgroundResource(R.drawable.blue_btn_selector1);
            mDialog.showStatusDialog("发送成功", R.drawable.successful, true);
        }
    }

    @Override
    public void OnUpdateIsShareSuccess(ResultEntity entity, int position) {//更新成功
        txt_send.setText("已发送取衣单");
        txt_send.setBackgroundResource(R.drawable.blue_btn_selector1);
        mDialog.showStatusDialog("发送成功", R.drawable.successful, true);
        PopEntity popEntity = new PopEntity();
        // Type 3 marks the order at this position as sent.
        popEntity.setType(3);
        popEntity.setPosition(position);
        EventBus.getDefault().post(popEntity);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate.
        EventBus.getDefault().unregister(this);
    }
}
