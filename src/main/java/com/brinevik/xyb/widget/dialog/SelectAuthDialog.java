/*
 * Lets the user pick between a personal and a company option in a dialog. onCreate sets the layout
 * and wires three views: a close image that only dismisses, and two option rows that dismiss and
 * then call the matching method of the nested listener. The listener can be given to the
 * two-argument constructor or set later with setOnClickListener. It is read at click time, so
 * setting it any time before a click is enough.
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
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.brinevik.xyb.R;

public class SelectAuthDialog extends Dialog {
    private OnClickListener mOnClickListener;

    private LinearLayout personage_layout;
    private LinearLayout company_layout;
    private ImageView del_img;

    public SelectAuthDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before the findViewById calls below, or they find no views.
        setContentView(R.layout.dialog_select_auth);
        personage_layout = (LinearLayout) findViewById(R.id.personage_layout);
        company_layout = (LinearLayout) findViewById(R.id.company_layout);
        del_img = (ImageView) findViewById(R.id.del_img);

        del_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        personage_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                // A null listener is allowed; the row then only closes the dialog without
                // reporting the choice.
                if(null != mOnClickListener){
                    mOnClickListener.onClickPersonage();
                }
            }
        });

        company_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if(null != mOnClickListener){
                    mOnClickListener.onClickCompany();
                }
            }
        });
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.mOnClickListener = onClickListener;
    }

    @Override
    public void show() {
        super.show();
    }

    public interface OnClickListener{
        void onClickPersonage();
        void onClickCompany();
    }

    /**
     * Main constructor: it applies DialogStyle and stores the listener. The other constructors
     * leave the listener null until setOnClickListener is called.
     */
    public SelectAuthDialog(Context context, OnClickListener onClickListener) {
        super(context, R.style.DialogStyle);
        this.mOnClickListener = onClickListener;
    }

    public SelectAuthDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    protected SelectAuthDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }
}
