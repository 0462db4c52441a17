// Stand-in for the Sobot (智齿) customer-service SDK (not served by any registry): the SDK's own
// settings file.
package com.sobot.chat.utils;

import android.content.Context;

public class SharedPreferencesUtil {
    private static final String FILE = "sobot_config";

    public static String getStringData(Context context, String key, String defValue) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE).getString(key, defValue);
    }
}
