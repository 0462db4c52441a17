/*
 * Shows a modal loading indicator: its public constructors apply a theme and set the loading
 * layout as the content view, so the dialog needs no further setup before show().
 */
package com.brinevik.xyb.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.brinevik.xyb.R;

public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        // The default theme is the app's DialogStyle, and the themed constructor sets the layout.
        this(context, R.style.DialogStyle);
    }

    private void init(){
        setContentView(R.layout.dialog_loading);
    }

    public LoadingDialog(Context context, int themeResId) {
        super(context, themeResId);
        init();
    }

    protected LoadingDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }
}
