/*
 * Modal consent dialog showing links to the user agreement and privacy policy, plus disagree and
 * agree buttons, and forwarding each tap to an OnUserProtocolListener. On every start, doSth sizes
 * the window and blocks back-press and outside-tap cancel. It then looks up the four text views
 * and attaches this class as their click handler. Only agree closes the dialog itself; the other
 * choices leave it open for the listener to act on.
 */
package com.brinevik.xyb.Protocoldialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.brinevik.xyb.R;

/**
 * 类型：UserProtocolPrivacyPolicyDialog<br>
 * 描述：用户协议、隐私政策<br>
 */
public class UserProtocolPrivacyPolicyDialog extends BaseDialog implements View.OnClickListener {

    private OnUserProtocolListener mOnUserProtocolListener;
    private TextView tvUserProtocol;
    private TextView tvPrivacyPolicy;
    private TextView tvDisagree;
    private TextView tvAgree;

    public UserProtocolPrivacyPolicyDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public void doSth() {
        // These setters must precede super.doSth, which reads them. On a 1080-pixel-wide screen
        // the width is 1080 / 10 * 9 = 972 pixels.
        setGravity(Gravity.CENTER);
        setWidth(UiUtils.getScreenWidth(mContext) / 10 * 9);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        super.doSth();
        // The views exist here because onCreate inflated the layout before onStart called this
        // method.
        initView(getDialogView());
        initClick();
    }

    private void initClick() {
        tvUserProtocol.setOnClickListener(this);
        tvPrivacyPolicy.setOnClickListener(this);
        tvDisagree.setOnClickListener(this);
        tvAgree.setOnClickListener(this);
    }


    @Override
    public int getLayoutRes() {
        return R.layout.dialog_user_protocol;
    }



    private void initView(View dialogView) {
        tvUserProtocol = (TextView) dialogView.findViewById(R.id.tv_user_protocol);
        tvPrivacyPolicy = (TextView) dialogView.findViewById(R.id.tv_privacy_policy);
        tvDisagree = (TextView) dialogView.findViewById(R.id.tv_disagree);
        tvAgree = (TextView) dialogView.findViewById(R.id.tv_agree);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_user_protocol:
                if (mOnUserProtocolListener != null) {
                    mOnUserProtocolListener.onLookUserProtocol();
                }
                break;
            case R.id.tv_privacy_policy:
                if (mOnUserProtocolListener != null) {
                    mOnUserProtocolListener.onLookPrivacyPolicy();
                }
                break;
            case R.id.tv_disagree:
                if (mOnUserProtocolListener != null) {
                    mOnUserProtocolListener.onDisagreeProtocol();
                }
                break;
            // The listener runs before dismiss, and the dialog closes even with no listener set.
            // All other taps do nothing when the listener is null.
            case R.id.tv_agree:
                if (mOnUserProtocolListener != null) {
                    mOnUserProtocolListener.onAgreeProtocol();
                }
                dismiss();
                break;
            default:
                break;
        }
    }

    public void setOnUserProtocolListener(OnUserProtocolListener onUserProtocolListener) {
        mOnUserProtocolListener = onUserProtocolListener;
    }
}
