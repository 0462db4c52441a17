/*
 * Full-screen dialog showing either the user agreement or the privacy policy, chosen by type. On
 * each start, doSth sizes the window to the screen and finds the title, content and close views.
 * It then fills the text from string resources, replacing the placeholder "本应用" with the app's
 * label. setType must be called before the dialog is shown, since the text is only set there.
 */
package com.brinevik.xyb.Protocoldialog;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinevik.xyb.R;

/**
 * 类型：UserProtocolPrivacyPolicyLookDialog<br>
 * 描述：用户协议、隐私政策<br>
 */
public class UserProtocolPrivacyPolicyLookDialog extends BaseDialog implements View.OnClickListener {

    public final static int TYPE_USER_PROTOCOL = 1;
    public final static int TYPE_PRIVACY_POLICY = 2;

    /**
     * Values other than the two constants leave the title and content as the layout defines them.
     */
    private int type = TYPE_USER_PROTOCOL;

    private TextView tvTitle;
    private TextView tvContent;
    private ImageView ivClose;

    public UserProtocolPrivacyPolicyLookDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public void doSth() {
        setWidth(UiUtils.getScreenWidth(mContext));
        setHeight(UiUtils.getScreenHeight(mContext));
        super.doSth();
        initView(getDialogView());
        initClick();
        initData();
    }


    private void initClick() {
        ivClose.setOnClickListener(this);

    }

    private void initData() {

        if (type == TYPE_USER_PROTOCOL) {
            tvTitle.setText("用户协议");
            String userProtocolContent = mContext.getResources().getString(R.string.user_protocol_look);
            tvContent.setText(userProtocolContent.replace("本应用", getAppName(mContext)));
        } else if (type == TYPE_PRIVACY_POLICY) {
            tvTitle.setText("隐私政策");
            String privacyPolicyContent = mContext.getResources().getString(R.string.privacy_policy_look);
            tvContent.setText(privacyPolicyContent.replace("本应用", getAppName(mContext)));
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_user_protocol_look;
    }


    private void initView(View dialogView) {
        tvTitle = (TextView) dialogView.findViewById(R.id.tv_title);
        tvContent = (TextView) dialogView.findViewById(R.id.tv_content);
        ivClose = (ImageView) dialogView.findViewById(R.id.iv_close);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                // This icon is the only view that closes the dialog. The back key still works
                // because cancelable is left unchanged here.
                dismiss();
                break;
            default:
                break;

        }
    }


    //类型
    public void setType(int type) {
        this.type = type;
    }


    /**
     * 获取应用程序名称
     */
    public static synchronized String getAppName(Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(
                    context.getPackageName(), 0);
            int labelRes = packageInfo.applicationInfo.labelRes;
            return context.getResources().getString(labelRes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "本应用";
    }

}
