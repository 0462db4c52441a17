// Stand-in for the QQ open SDK (not served by any registry). No QQ client can be reached from this
// build, so it never signs in or shares: login and shareToQQ answer onError on the main thread, as
// the SDK does when QQ cannot be used, and the session stays invalid unless a token is set.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.open.utils.Global;

public class Tencent {

    /** Error code given when QQ is not available on the device. */
    private static final int ERROR_QQ_UNAVAILABLE = -6;

    private static Tencent instance;

    private final QQToken token;

    private Tencent(String appId) {
        token = new QQToken(appId);
    }

    /** One instance per app id, kept across calls; also keeps the application Context in Global. */
    public static synchronized Tencent createInstance(String appId, Context context) {
        Global.setContext(context.getApplicationContext());
        if (instance == null || !instance.token.getAppId().equals(appId)) {
            instance = new Tencent(appId);
        }
        return instance;
    }

    /** Results of QQ's screens; none are ever started here, so there is nothing to hand on. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }

    public boolean isSessionValid() {
        return token.isSessionValid();
    }

    public QQToken getQQToken() {
        return token;
    }

    public void setOpenId(String openId) {
        token.setOpenId(openId);
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        token.setAccessToken(accessToken, expiresIn);
    }

    /** Sign-in cannot be done without QQ: the listener gets onError. */
    public int login(Activity activity, String scope, IUiListener listener) {
        postError(listener, "QQ login is not available");
        return -1;
    }

    public void logout(Context context) {
        token.setAccessToken(null, "0");
        token.setOpenId(null);
    }

    /** Sharing cannot be done without QQ: the listener gets onError. */
    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        postError(listener, "QQ share is not available");
    }

    private static void postError(final IUiListener listener, final String message) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onError(new UiError(ERROR_QQ_UNAVAILABLE, message, null));
            }
        });
    }
}
