/*
 * A confirmation dialog with a message and confirm and cancel buttons. Each button dismisses the
 * dialog, then calls the matching listener method. Texts from the constructor or setters are kept
 * in fields and written into the views by show(), so setter calls made before show take effect.
 */
package com.brinevik.xyb.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.view.View;
import android.widget.TextView;

import com.brinevik.xyb.R;

public class DoubleBtnDialog extends Dialog implements View.OnClickListener {
    /**
     * Pending texts; they reach the views only inside show().
     */
    private String mMessage;
    private String mConfirm;
    private String mCancel;

    private TextView vMessage;
    private TextView vConfirm;
    private TextView vCancel;

    public interface OnClickListener {
        void onConfirm();
        void onCancel();
    }

    /**
     * Read at click time; while null, the buttons only dismiss.
     */
    private OnClickListener mOnClickListener;

    public DoubleBtnDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_double_btn);
        init();
    }

    private void init() {
        vMessage = (TextView) findViewById(R.id.message);
        vConfirm = (TextView) findViewById(R.id.confirm);
        vCancel = (TextView) findViewById(R.id.cancel);
        // These setters only reassign the fields to their own values; the text reaches the views
        // in show().
        setMessage(mMessage);
        setConfirm(mConfirm);
        setCancel(mCancel);
        vConfirm.setOnClickListener(this);
        vCancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.confirm:
                // Dismisses before the callback, so onConfirm runs with the dialog already
                // closing.
                dismiss();
                if (mOnClickListener != null) {
                    mOnClickListener.onConfirm();
                }
                break;
            case R.id.cancel:
                // Same order for cancel: dismiss, then onCancel.
                dismiss();
                if (mOnClickListener != null) {
                    mOnClickListener.onCancel();
                }
                break;
        }
    }

    public void setCancel(String cancel) {
        // Only stores the text; a dialog already showing keeps its old text until show() runs
        // again.
        mCancel = cancel;
    }

    public void setConfirm(String confirm) {
        mConfirm = confirm;
    }

    public void setMessage(String message) {
        mMessage = message;
    }

    public void setOnClickListener(OnClickListener listener) {
        mOnClickListener = listener;
    }

    @Override
    public void show() {
        // super.show() runs onCreate on the first show, which binds the views, so the texts must
        // be set after it.
        super.show();
        vMessage.setText(mMessage);
        vConfirm.setText(mConfirm);
        vCancel.setText(mCancel);
    }

    public DoubleBtnDialog(Context context, String message, String confirm, String cancel, OnClickListener listener) {
        // Only this constructor applies R.style.DialogStyle; the others use the given theme or the
        // default.
        super(context, R.style.DialogStyle);
        mMessage = message;
        mConfirm = confirm;
        mCancel = cancel;
        mOnClickListener = listener;
    }

    public DoubleBtnDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    protected DoubleBtnDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }
}
