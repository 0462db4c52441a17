package io.rong.common;

import android.content.Context;

import io.rong.imlib.NativeClient;

/** Schedules the connection heartbeat after a connect and stops it when the connection fails. */
public class WakeLockUtils {
    public static void startNextHeartbeat(Context context) {
        NativeClient.getInstance().startHeartbeat();
    }

    public static void cancelHeartbeat(Context context) {
        NativeClient.getInstance().stopHeartbeat();
    }
}
