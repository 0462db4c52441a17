/*
 * Writes debug log lines; a null message logs as "null".
 */
package com.brinevik.xyb.util;

import android.util.Log;

public class LoggerUtil {
    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
