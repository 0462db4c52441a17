/*
 * A dialog asking for a user name. The close icon dismisses it. The complete button shows a toast
 * when the field is empty; otherwise it dismisses the dialog and passes the entered text to the
 * listener. Views are bound in onCreate, which Dialog runs on the first show.
 */
package com.brinevik.xyb.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.brinevik.xyb.R;

public class EditUserNameDialog extends Dialog {

    /**
     * Used to show the empty-name toast; every constructor sets it.
     */
    private Context mContext;

    private EditText vUser_name_edit;
    private ImageView del_img;
    private TextView complete_txt;

    public interface OnClickListener {
        void onComplete(String userName);
    }

    private OnClickListener mOnClickListener;

    public EditUserNameDialog(@NonNull Context context) {
        super(context);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_edit_username);
        vUser_name_edit = (EditText) findViewById(R.id.user_name_edit);
        complete_txt = (TextView) findViewById(R.id.complete_txt);
        del_img = (ImageView) findViewById(R.id.del_img);
        del_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        complete_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String userName = vUser_name_edit.getText().toString();
                // Only an empty field is rejected; a name of spaces alone passes.
                if (TextUtils.isEmpty(userName)) {
                    Toast.makeText(mContext, "用户名不能为空", Toast.LENGTH_SHORT).show();
                } else {
                    // With no listener set, a valid name leaves the dialog open and nothing is
                    // reported.
                    if (mOnClickListener != null) {
                        // Dismisses before the callback, so onComplete receives the name after the
                        // dialog starts closing.
                        dismiss();
                        mOnClickListener.onComplete(userName);
                    }
                }
            }
        });
    }

    public void setOnClickListener(OnClickListener listener) {
        mOnClickListener = listener;
    }

    @Override
    public void show() {
        super.show();
    }

    public EditUserNameDialog(Context context, EditUserNameDialog.OnClickListener listener) {
        // Only this constructor applies R.style.DialogStyle and also sets the listener.
        super(context, R.style.DialogStyle);
        mContext = context;
        mOnClickListener = listener;
    }

    public EditUserNameDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        mContext = context;
    }

    protected EditUserNameDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        mContext = context;
    }
}
