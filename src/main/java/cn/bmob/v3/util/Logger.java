/*
 * Writes info-level Android log lines under the fixed tag "bmob-upload", optionally putting a
 * label and a colon before the message.
 */
package cn.bmob.v3.util;

import android.util.Log;

/**
 * Log lines of the upload side.
 */
public final class Logger {

    private static final String TAG = "bmob-upload";

    private Logger() {
    }

    public static void log(String msg) {
        Log.i(TAG, msg);
    }

    public static void log(String label, String msg) {
        Log.i(TAG, label + ": " + msg);
    }
}
