package io.rong.imlib.navigation;

import android.content.Context;
import android.content.SharedPreferences;

/** The last navigation answer, kept in the app's preferences. */
public class NavigationCacheHelper {
    private static final String PREFS = "RongNavigation";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** Whether the app talks to a private deployment rather than the public cloud. */
    public static boolean getPrivateCloudConfig(Context context) {
        return context != null && prefs(context).getBoolean("privateCloud", false);
    }

    /** Whether connecting tries the servers in the order of their last results. */
    public static boolean isConnPolicyEnable(Context context) {
        return context != null && prefs(context).getBoolean("connPolicy", true);
    }

    static String getCmpServers(Context context, String appKey) {
        return context == null ? null : prefs(context).getString("cmp_" + appKey, null);
    }

    static void saveCmpServers(Context context, String appKey, String ipPorts) {
        if (context != null) {
            prefs(context).edit().putString("cmp_" + appKey, ipPorts).apply();
        }
    }
}
