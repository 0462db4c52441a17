// Stand-in for the JPush SDK (not served by any registry). No push connection exists in this
// build; the alias the device is known by is kept here, and deleteAlias clears it.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    private static String alias;

    /** Removes the device's alias; sequence identifies the request. */
    public static void deleteAlias(Context context, int sequence) {
        alias = null;
    }
}
