/*
 * Reads the current display's width and height in pixels from the display metrics of the given
 * context's resources.
 */
package com.brinevik.xyb.Protocoldialog;

import android.content.Context;

/**
 * 类型：UiUtils<br>
 * 描述：屏幕尺寸<br>
 */
public class UiUtils {

    /**
     * 屏幕宽度（px）
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 屏幕高度（px）
     */
    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
