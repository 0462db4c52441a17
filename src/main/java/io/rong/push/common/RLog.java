package io.rong.push.common;

import android.util.Log;

/** Log lines of the push part, written to the Android log. */
public class RLog {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
