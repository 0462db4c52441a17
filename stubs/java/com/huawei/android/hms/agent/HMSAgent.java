// Stand-in for the Huawei HMS Agent kit (not served by any registry). HMS Core cannot be reached
// from this build, so a connect or a token request is answered on the main thread with an error
// code.
package com.huawei.android.hms.agent;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.huawei.android.hms.agent.common.handler.ConnectHandler;
import com.huawei.android.hms.agent.push.handler.GetTokenHandler;

public final class HMSAgent {

    /** Result code for "HMS is not available". */
    private static final int HMS_UNAVAILABLE = -1000;

    /** Connects to HMS Core (activity may be null); the handler hears the result. */
    public static void connect(Activity activity, final ConnectHandler handler) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                handler.onConnect(HMS_UNAVAILABLE);
            }
        });
    }

    public static final class Push {

        public static void getToken(final GetTokenHandler handler) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    handler.onResult(HMS_UNAVAILABLE);
                }
            });
        }
    }
}
