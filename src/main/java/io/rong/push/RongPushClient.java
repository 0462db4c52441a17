package io.rong.push;

import android.content.Context;

import io.rong.push.common.RLog;
import io.rong.push.core.PushClient;
import io.rong.push.core.PushConnectivityManager;

/** Push for the app: starts the push daemon and registers with a vendor push when one is found. */
public class RongPushClient {
    private static PushConnectivityManager manager;

    public static synchronized void init(Context context) {
        if (manager == null) {
            manager = new PushConnectivityManager(new PushClient(context.getApplicationContext()));
        }
        manager.start();
    }

    /** The IM server moved: the push part forgets the push type it found and looks again. */
    public static void redirected(Context context) {
        RLog.d("RongPushClient", "redirected");
        context.getSharedPreferences("RongPush", Context.MODE_PRIVATE).edit().remove("pushTypeUsed").commit();
        if (manager != null) {
            manager.start();
        }
    }
}
