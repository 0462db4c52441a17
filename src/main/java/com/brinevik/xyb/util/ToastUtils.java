/*
 * Reuses one Toast, built from the application context, through a synchronized lazily created
 * instance; each show changes its text and shows it again. destory cancels the toast and drops the
 * instance, so the next getInstanc builds a new one.
 */
package com.brinevik.xyb.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast工具类
 */
public class ToastUtils {

    private Toast mToast;
    private static  ToastUtils mToastUtils;

    private ToastUtils(Context context) {
        mToast = Toast.makeText(context.getApplicationContext(), "", Toast.LENGTH_SHORT);
    }

    public static synchronized ToastUtils getInstanc(Context context) {
        if (null == mToastUtils) {
            mToastUtils = new ToastUtils(context);
        }
        return mToastUtils;
    }

    public void destory(){
        if (mToast != null) {
            mToast.cancel();
            mToast = null;
        }
        mToastUtils = null;
    }

    public void showToast(int id) {
        if (mToast == null) {
            // After destory, a reference kept by a caller does nothing here instead of failing.
            return;
        }
        mToast.setText(id);
        mToast.show();
    }

    public void showToast(String str) {
        if (mToast == null) {
            return;
        }
        mToast.setText(str);
        mToast.show();
    }
}
