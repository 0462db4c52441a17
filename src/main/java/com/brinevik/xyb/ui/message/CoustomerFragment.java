/*
 * Shows a web page in an X5 web view and turns links that carry coustomertype markers into app
 * actions, alongside an unread count in mCustomer. Four question markers open the chat screen
 * built by MQIntentBuilder, question5 asks for confirmation before placing a phone call, and the
 * coustomer marker opens a dialog. The unread count is refreshed whenever a NewNoReadMessageBean
 * event arrives on EventBus; the fragment registers in onActivityCreated and unregisters in
 * onDestroy. When the host is MainActivity, its top view is made visible on creation and each time
 * the fragment is shown again.
 */
package com.brinevik.xyb.ui.message;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meiqia.meiqiasdk.util.MQIntentBuilder;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.brinevik.xyb.R;
import com.brinevik.xyb.ui.common.BaseFragment;
import com.brinevik.xyb.ui.common.MainActivity;
import com.brinevik.xyb.ui.shopping.bean.NewNoReadMessageBean;
import com.brinevik.xyb.util.AppUtils;
import com.brinevik.xyb.view.MyDialog;
import com.brinevik.xyb.view.textview.X5WebView1;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 类描述：客服
 */
public class CoustomerFragment extends BaseFragment {

    private X5WebView1 webView;
    private TextView mCustomer;
    private RelativeLayout to_customer; //跳转到客服界面
    private LinearLayout lay_back; //左部线性布局

    @Override
    public int setContentView() {
        return R.layout.fragment_webview;
    }

    @Override
    public void initView(View view) {
        webView = (X5WebView1) view.findViewById(R.id.web_view);
        mCustomer = (TextView) view.findViewById(R.id.message_text1);
        to_customer = (RelativeLayout) view.findViewById(R.id.to_customer);
        lay_back = (LinearLayout) view.findViewById(R.id.lay_back);
        AppUtils.getCurrentCount(getContext(), mCustomer);
        // The back row is made visible only when the arguments carry back_type 0x400; with any
        // other value, or with no arguments, it keeps its layout visibility.
        if(getArguments()!=null && getArguments().getInt("back_type",0)== 0x400){
            lay_back.setVisibility(View.VISIBLE);
        }

        webView.loadUrl("http://www.app-site.example/web/coustomer/coustomer.html");

        // The header row opens the same chat screen as the question links.
        to_customer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //去美恰客户端
                Intent intent = new MQIntentBuilder(getActivity()).build();
                startActivity(intent);
            }
        });
        lay_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });


    }

    @Override
    public void bindEvent() {
        webView.setWebViewClient(new WebViewClient(){

            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
            }


            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String data) {

                System.out.println("......data......."+data);

                // The checks are substring matches made in this order, so the first marker found
                // wins. Returning true keeps the web view from loading the link; false lets it
                // load as usual.
                if(data.contains("coustomertype:question1")){
                    //去美恰客户端
                    Intent intent = new MQIntentBuilder(getActivity()).build();
                    startActivity(intent);
                    return true;

                }else if(data.contains("coustomertype:question2")){
                    //去美恰客户端
                    Intent intent = new MQIntentBuilder(getActivity()).build();
                    startActivity(intent);
                    return true;

                }else if(data.contains("coustomertype:question3")){
                    //去美恰客户端
                    Intent intent = new MQIntentBuilder(getActivity()).build();
                    startActivity(intent);
                    return true;

                }else if(data.contains("coustomertype:question4")){
                    //去美恰客户端
                    Intent intent = new MQIntentBuilder(getActivity()).build();
                    startActivity(intent);
                    return true;

                }else if(data.contains("coustomertype:question5")){

                    // The call is placed only from ensure; cancel does nothing.
                    myDialog.showRemindDialog("","是否要拨打客服电话?",true, new MyDialog.Dialogvalue() {
                        @Override
                        public void ensure(Object obj) {
                            AppUtils.call(getActivity(),"4000000000");
                        }

                        @Override
                        public void cancel() {
                        }
                    },"");

                    return true;

                }else if(data.contains("coustomertype:coustomer")){
                    //弹出对话框
                    myDialog.showCoustomerDialog();
                    return true;
                }
                return false;
            }
        });
    }

    private void showTop() {
        // The top view is shown only on API 19 and above, and only when the host's simple class
        // name is MainActivity, compared without case.
        if (Build.VERSION.SDK_INT >= 19) {
            String clsName = getActivity().getClass().getSimpleName();
            if (clsName.equalsIgnoreCase("MainActivity")) {
                MainActivity mainActivity = (MainActivity) getActivity();
                if (mainActivity == null) {
                    return;
                } else {
                    View view =  mainActivity.getTop_view();
                    view.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        showTop();
        // Registered here and unregistered in onDestroy, so unread-count events arrive for the
        // fragment's whole life, whether it is hidden or not.
        EventBus.getDefault().register(this);
    }



    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing the fragment again brings the host's top view back.
        if (!hidden) {
            showTop();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void noReadMessageChange(NewNoReadMessageBean noReadMessageBean) {
        // mCustomer is null until initView has run, so an event that comes earlier is skipped.
        if(mCustomer!=null){
            AppUtils.getCurrentCount(getContext(), mCustomer);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
