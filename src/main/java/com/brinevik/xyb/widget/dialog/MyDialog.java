package com.brinevik.xyb.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;

/**
 * A plain Dialog in the given theme. Callers set the content view themselves and wire its
 * buttons (e.g. the share tip and the QR code card).
 */
public class MyDialog extends Dialog {

    public MyDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }
}
