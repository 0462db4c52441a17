/*
 * Writes debug-level Android log lines, either under the fixed tag "bmob" or under a tag the
 * caller names.
 */
package cn.bmob.v3.util;

import android.util.Log;

/**
 * Log lines of the query side.
 */
public final class LogUtil {

    private static final String TAG = "bmob";

    private LogUtil() {
    }

    public static void log(String msg) {
        Log.d(TAG, msg);
    }

    public static void logWithTag(String tag, String msg) {
        Log.d(tag, msg);
    }
}
