// Stand-in for the QQ open SDK (not served by any registry): holds the application Context given
// to Tencent.createInstance; null until an instance has been created.
package com.tencent.open.utils;

import android.content.Context;

public final class Global {

    private static Context context;

    public static Context getContext() {
        return context;
    }

    public static void setContext(Context context) {
        Global.context = context;
    }
}
