/*
 * Shows one defect record's web page in an X5 web view and lets staff send that record to the
 * customer by phone number or by WeChat. onCreate reads the page url, the list position and the
 * DefectsBean from the intent, loads the page, and labels the send button from the bean's isShare
 * flag. A send is confirmed either by OnMsgSuccess from the presenter or by a ShareOkEntity
 * arriving over EventBus. On a first send both paths call updateIsShare, and
 * OnUpdateIsShareSuccess then relabels the button and posts a PopEntity carrying the list
 * position. The activity stays registered on EventBus from onCreate until onDestroy.
 */
package com.brinevik.xyb.ui.find.defects;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.brinevik.xyb.R;
import com.brinevik.xyb.entity.ResultEntity;
import com.brinevik.xyb.entity.ShareEntity;
import com.brinevik.xyb.entity.ShareOkEntity;
import com.brinevik.xyb.ui.common.BaseActivity;
import com.brinevik.xyb.ui.common.photochoose.photoview.PhotoPreviewActivity;
import com.brinevik.xyb.ui.find.defects.bean.DefectsBean;
import com.brinevik.xyb.ui.find.defects.contract.WebDefectsContract;
import com.brinevik.xyb.ui.find.defects.presenter.WebDefectsPresenter;
import com.brinevik.xyb.ui.find.electronicbill.bean.PopEntity;
import com.brinevik.xyb.util.SNSShareUtil;
import com.brinevik.xyb.view.MyDialog;
import com.brinevik.xyb.view.web.X5WebView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * presenter, mDialog and the loading-dialog methods are not declared here, so they come from
 * BaseActivity, which is typed with this activity's presenter.
 */
public class WebDetailDefectsActivity extends BaseActivity<WebDefectsPresenter> implements WebDefectsContract.View {


    @BindView(R.id.recird_information_submit)
    TextView txt_send;
    @BindView(R.id.web_view)
    X5WebView webView;

    /**
     * Replaced in onCreate by the "url" extra, which is null when the intent has none.
     */
    private String url = "";
    /**
     * List position from the "position" extra (0 when absent); it goes through updateIsShare and
     * comes back in OnUpdateIsShareSuccess to be posted in the PopEntity.
     */
    private int pop = 0;
    /**
     * Record from the "data" extra; when it is null the button keeps its layout text, while the
     * send, share and result handlers read its id, phone, pictures and isShare.
     */
    private DefectsBean dataBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_defect_layout);
        createPresenter(new WebDefectsPresenter(this));
        // Binding must follow setContentView so that web_view and recird_information_submit exist
        // to fill webView and txt_send and to attach the click handler.
        ButterKnife.bind(this);
        // Needed for getSendSucces to receive ShareOkEntity events; it is paired with unregister
        // in onDestroy.
        EventBus.getDefault().register(this);
        url = getIntent().getStringExtra("url");
        pop = getIntent().getIntExtra("position", 0);
        dataBean = (DefectsBean) getIntent().getSerializableExtra("data");
        System.out.println("......." + "url........." + url);
        setWebview();
        if (dataBean != null) {
            // Only the value 1 counts as already sent; 0 or any other value shows the send label.
            if (dataBean.getIsShare() == 1) {
                txt_send.setText("已发送");
                txt_send.setBackgroundResource(R.drawable.blue_btn_selector1);
            } else {
                txt_send.setText("发送给顾客");
                txt_send.setBackgroundResource(R.drawable.fill_26aaff_180);
            }
        }
    }


    /**
     * Callback for the phone-entry dialog; ensure gets the typed number and sends the record to
     * it.
     */
    MyDialog.Dialogvalue<String> PhoneClik = new MyDialog.Dialogvalue<String>() {
        @Override
        public void ensure(String phone) {
            presenter.postMsg(dataBean.getDefectId(), phone);
        }

        @Override
        public void cancel() {

        }
    };


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    @OnClick(R.id.recird_information_submit)
    public void onMyClik(View mview) {
        if (mview.getId() == R.id.recird_information_submit) {
            // The two-option dialog routes ensure to the WeChat share and cancel to the phone
            // path.
            mDialog.showShareDialog("请选择发送方式", "发送至手机",
                    R.drawable.mobilephone, "发送至微信",
                    R.drawable.microletter, true, new MyDialog.Dialogvalue() {
                        @Override
                        public void ensure(Object str) {
                            PostWeiXin();
                        }

                        @Override
                        public void cancel() {
                            // With no stored mobile the user is asked for a number through
                            // PhoneClik; otherwise the record is sent straight to the stored
                            // number.
                            if (TextUtils.isEmpty(dataBean.getCustomerMobile())) {
                                mDialog.setEditPhoneDialog("发送洗衣单", "", "发送", "请输入手机号", "", false, PhoneClik);
                            } else {
                                presenter.postMsg(dataBean.getDefectId(), dataBean.getCustomerMobile());
                            }
                        }
                    });
        }
    }

    /**
     * Builds a WeChat share linking to the defect page by id, with the first comma-separated
     * picture as its image; for pics "a.jpg,b.jpg" the image is "a.jpg", and a value with no comma
     * is used whole.
     */
    private void PostWeiXin() {
        ShareEntity shareEntity = new ShareEntity();
        shareEntity.setUrl("http://www.app-host.example/web/order/record/index.html?defectId=" + dataBean.getDefectId());
        shareEntity.setImageUrl(dataBean.getPics().split(",")[0]);
        shareEntity.setTitle("您送洗的衣物有部分瑕疵，请查看！");
        shareEntity.setContent("点击查看详情");
        SNSShareUtil.getInstance(this).shareToWeiXin(shareEntity, 0, 3);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getSendSucces(ShareOkEntity mEntity) {
        System.out.println(""+".......isDefectsOk......"+mEntity.isDefectsOk());
        // Acts only when the event reports a successful defect share; other ShareOkEntity events
        // are ignored.
        if (mEntity.isDefectsOk()) {
            // A first send stores the flag through updateIsShare and leaves the UI update to
            // OnUpdateIsShareSuccess; later sends only refresh the button and show the status
            // dialog.
            if (dataBean.getIsShare() == 0)
                presenter.updateIsShare(dataBean.getDefectId(), "1", pop);
            else {
                txt_send.setText("已发送");
                txt_send.setBackgroundResource(R.drawable.blue_btn_selector1);
                mDialog.showStatusDialog("发送成功", R.drawable.successful, true);
            }
        }
    }

    private void setWebview() {
        // The client is set before loadUrl so that the loading callbacks and the link handling
        // apply from the first page.
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel(); // Do not load pages with invalid certificates
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                dismissLoadingDialog();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // The loading dialog shown here is dismissed in onPageFinished.
                showLoadingDialog();
            }

            @Override
            public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
                return super.shouldOverrideKeyEvent(view, event);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                System.out.println("." + "......url......." + url);
                // Expected form: "pics" xyt: <comma separated urls> xyt: <position>
                String[] hz = url.split("xyt:");
                String hzsStr = hz[0];
                if ("pics".equals(hzsStr)) {
                    String[] picsUrl = hz[1].split(",");
                    // The third segment must be an integer string, or Integer.parseInt throws
                    // NumberFormatException.
                    int position = Integer.parseInt(hz[2]);
                    ArrayList<String> imageUrl = new ArrayList<>();
                    for (int i = 0; i < picsUrl.length; i++) {
                        imageUrl.add(picsUrl[i]);
                    }
                    Intent intent = new Intent(WebDetailDefectsActivity.this, PhotoPreviewActivity.class);
                    intent.putStringArrayListExtra("photos_path", imageUrl);
                    intent.putExtra("position", position);
                    startActivity(intent);
                }
                return true;
            }
        });
        webView.loadUrl(url);
    }

    @Override
    public void bindEvent() {

    }

    @Override
    public void initView() {

    }


    @Override
    public void onClick(View v) {

    }

    @Override
    public void OnMsgSuccess(ResultEntity resultEntity) {
        if (dataBean.getIsShare() == 0)
            presenter.updateIsShare(dataBean.getDefectId(), "1", pop);
        else {
            txt_send.setText("已发送");
            txt_send.setBackgroundResource(R.drawable.blue_btn_selector1);
            mDialog.showStatusDialog("发送成功", R.drawable.successful, true);
        }
    }

    @Override
    public void onFailure(String errorCode) {

    }

    @Override
    public void OnUpdateIsShareSuccess(ResultEntity resultEntity, int position) {
        txt_send.setText("已发送给顾客");
        txt_send.setBackgroundResource(R.drawable.blue_btn_selector1);
        mDialog.showStatusDialog("发送成功", R.drawable.successful, true);
        PopEntity entity = new PopEntity();
        entity.setPosition(position);
        EventBus.getDefault().post(entity);
    }


}
