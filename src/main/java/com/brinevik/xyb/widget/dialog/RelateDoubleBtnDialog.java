/*
 * Two-button confirmation dialog that stores a message and the confirm and cancel labels as
 * strings, then copies them into its views. The texts and the listener are normally passed to the
 * five-argument constructor; the other constructors leave them null until the setters are called.
 * The setters only change the stored strings, and show() pushes the current strings into the views
 * after the base show has created them. Either button dismisses the dialog and then reports the
 * choice through the nested listener, if one is set.
 */
package com.brinevik.xyb.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.view.View;
import android.widget.TextView;

import com.brinevik.xyb.R;

public class RelateDoubleBtnDialog extends Dialog implements View.OnClickListener {
    private String mMessage;
    private String mConfirm;
    private String mCancel;
    private TextView vMessage;
    private TextView vConfirm;
    private TextView vCancel;
    private OnClickListener mOnClickListener;

    public RelateDoubleBtnDialog(@NonNull Context context) {
        super(context);
    }


    /**
     * Runs from onCreate after the layout is set, so findViewById finds the three TextViews. The
     * setter calls here only store the fields again and do not touch the views; show() fills the
     * views.
     */
    private void init(){
        vMessage = (TextView) findViewById(R.id.message);
        vConfirm = (TextView) findViewById(R.id.confirm);
        vCancel = (TextView) findViewById(R.id.cancel);
        setMessage(mMessage);
        setConfirm(mConfirm);
        setCancel(mCancel);
        vConfirm.setOnClickListener(this);
        vCancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Both branches dismiss first and then call the listener, so the callback runs after the
        // dialog has started closing. A null listener just closes it.
        switch (v.getId()) {
            case R.id.confirm:
                dismiss();
                if(null != mOnClickListener) mOnClickListener.onConfirm();
                break;
            case R.id.cancel:
                dismiss();
                if(null != mOnClickListener) mOnClickListener.onCancel();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_double_btn_relate);
        init();
    }

    public void setCancel(String cancel) {
        this.mCancel = cancel;
    }

    public void setConfirm(String confirm) {
        this.mConfirm = confirm;
    }

    public void setMessage(String message) {
        this.mMessage = message;
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.mOnClickListener = onClickListener;
    }

    @Override
    public void show() {
        // On the first display, super.show() runs onCreate, so the views exist by the next line.
        // Texts changed with the setters while the dialog is showing appear only on the next
        // show().
        super.show();
        vMessage.setText(mMessage);
        vConfirm.setText(mConfirm);
        vCancel.setText(mCancel);
    }

    public interface OnClickListener{
        void onConfirm();
        void onCancel();
    }

    public RelateDoubleBtnDialog(Context context,String message, String confirm, String cancel, OnClickListener onClickListener) {
        super(context, R.style.DialogStyle);
        this.mMessage = message;
        this.mConfirm = confirm;
        this.mCancel = cancel;
        this.mOnClickListener = onClickListener;
    }

    public RelateDoubleBtnDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    protected RelateDoubleBtnDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }
}
