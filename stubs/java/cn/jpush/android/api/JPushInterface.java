// Stand-in for the JPush SDK (not served by any registry). No push connection exists in this
// build; the alias the device is known by is kept here, and deleteAlias clears it. A custom
// message reaches the app's receiver as JPush's broadcast ACTION_MESSAGE_RECEIVED.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {
    /** The broadcast of a custom message, and its extra holding the message. */
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";

    private static String alias;

    /** Removes the device's alias; sequence identifies the request. */
    public static void deleteAlias(Context context, int sequence) {
        alias = null;
    }
}
