/*
 * A dialog showing dialog_auth with a close icon and a confirm button. Both dismiss it, and
 * confirm then calls the listener's onComplete. Views are bound in onCreate, which Dialog runs the
 * first time it is shown, and the listener is read at click time.
 */
package com.brinevik.xyb.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinevik.xyb.R;

public class AuthDialog extends Dialog {

    private Context mContext;

    private EditText vUser_name_edit;
    private ImageView del_img;
    private TextView auth_btn;

    public interface OnClickListener {
        void onComplete();
    }

    private OnClickListener mOnClickListener;

    public AuthDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every lookup below depends on this layout providing these ids.
        setContentView(R.layout.dialog_auth);
        vUser_name_edit = (EditText) findViewById(R.id.user_name_edit);
        auth_btn = (TextView) findViewById(R.id.auth_btn);
        del_img = (ImageView) findViewById(R.id.del_img);
        del_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        auth_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses first, so onComplete runs with the dialog already closing; with no
                // listener the click only dismisses.
                dismiss();
                if (mOnClickListener != null) {
                    mOnClickListener.onComplete();
                }
            }
        });
    }

    public void setOnClickListener(OnClickListener listener) {
        // May be set or replaced any time before the click, since it is read inside the click
        // handler.
        mOnClickListener = listener;
    }

    @Override
    public void show() {
        super.show();
    }

    public AuthDialog(Context context, OnClickListener listener) {
        // Only this constructor applies R.style.DialogStyle; the others use the given theme or the
        // default.
        super(context, R.style.DialogStyle);
        mContext = context;
        mOnClickListener = listener;
    }

    public AuthDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    protected AuthDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }
}
