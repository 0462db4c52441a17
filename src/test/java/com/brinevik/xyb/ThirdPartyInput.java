package com.brinevik.xyb;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.tencent.mm.opensdk.channel.a.a;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import cn.jpush.android.api.JPushInterface;

/** What WeChat and JPush hand the app, as they hand it. */
public class ThirdPartyInput {
    private static final String WECHAT = "com.tencent.mm";

    /**
     * WeChat's answer started in the app's entry activity, as WeChat starts it: the response's own
     * bundle with WeChat's token and the checksum the SDK checks.
     */
    public static void weChatAnswers(Class<? extends Activity> entry, BaseResp resp) {
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), entry).putExtras(extras)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_appPackage", WECHAT)
                .putExtra("_mmessage_checksum", a.a(null, 0, WECHAT));
        Robolectric.buildActivity(entry, intent).setup();
    }

    /** JPush's broadcast of a custom message to the app. */
    public static void jPushMessage(String message) {
        Context app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).addCategory(app.getPackageName())
                .putExtra(JPushInterface.EXTRA_MESSAGE, message));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
