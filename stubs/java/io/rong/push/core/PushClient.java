// Stand-in for the push library's client of the vendor push server, which cannot be had here: the
// query for this device's push type fails, so no vendor push is registered.
package io.rong.push.core;

import android.content.Context;

public class PushClient {
    public interface QueryCallback {
        void onSuccess(String pushType);

        void onFailure();
    }

    final Context context;

    public PushClient(Context context) {
        this.context = context;
    }

    public void queryPushType(QueryCallback callback) {
        callback.onFailure();
    }
}
