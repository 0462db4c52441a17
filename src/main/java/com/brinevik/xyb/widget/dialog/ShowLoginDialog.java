/*
 * Bottom-anchored login prompt with a WeChat option, a second login option and a close button.
 * onCreate places the window at the bottom, full width, with wrap-content height and no decor
 * padding, then inflates the layout and routes the three click targets to onClick. Each option
 * starts LoginActivity from the stored context, the WeChat one with an extra flag, and then
 * dismisses the dialog. dismiss also detaches the WeChat API object when one is held.
 */
package com.brinevik.xyb.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.brinevik.xyb.R;
import com.brinevik.xyb.ui.login.LoginActivity;

public class ShowLoginDialog extends Dialog implements View.OnClickListener {
    private Context mContext;
    private RelativeLayout mWechat,mRegistered ;
    private ImageView mClose;
    private IWXAPI api;
    public ShowLoginDialog(@NonNull Context context) {
        // A theme id of 0 makes Dialog fall back to the context's default dialog theme.
        this(context, 0);
        mContext=context;
    }

    private void initView() {
        mWechat= (RelativeLayout) findViewById(R.id.dialog_login_wechat);
        mWechat.setOnClickListener(this);
        mClose= (ImageView) findViewById(R.id.dialog_login_close);
        mClose.setOnClickListener(this);
        mRegistered= (RelativeLayout) findViewById(R.id.dialog_login_registered);
        mRegistered.setOnClickListener(this);
    }

    private void toLogin() {
        Intent intent=new Intent(mContext, LoginActivity.class);
        mContext.startActivity(intent);
    }

    private void toWechat(){
        // The only difference from toLogin is the integer extra "islogin" set to 1 on the intent.
        Intent intent=new Intent(mContext, LoginActivity.class).putExtra("islogin",1);
        mContext.startActivity(intent);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (api != null){
            api.detach();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.dialog_login_close:
                dismiss();
                break;
            case R.id.dialog_login_registered:
                toLogin();
                dismiss();
                break;
            case R.id.dialog_login_wechat:
                toWechat();
                dismiss();
                break;
        }
    }

    public ShowLoginDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        mContext=context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window dialogWindow = this.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);

        setCanceledOnTouchOutside(true);
        dialogWindow.setWindowAnimations(R.style.dialogStyle);
        // The window background's default padding would otherwise leave side gaps; zeroing it
        // together with the MATCH_PARENT width lets the dialog span the screen width.
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        setContentView(R.layout.dialog_login);
        initView();
    }
}
