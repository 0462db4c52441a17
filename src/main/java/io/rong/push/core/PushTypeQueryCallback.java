/*
 * Handles the result of a push-type query for PushConnectivityManager: for one of five recognised
 * types it saves the type in the "RongPush" preferences and passes it to PushRegistrationService
 * as queued work, while unknown or empty types are dropped silently and failures are only logged.
 */
package io.rong.push.core;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import io.rong.push.common.RLog;

class PushTypeQueryCallback implements PushClient.QueryCallback {

    final PushConnectivityManager owner;

    PushTypeQueryCallback(PushConnectivityManager owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(String pushType) {
        if (!TextUtils.isEmpty(pushType) && (pushType.equals("MI") ||
                pushType.equals("HW") || pushType.equals("GCM") || pushType.equals("FCM") || pushType.equals("MEIZU"))) {
            // commit() writes synchronously, so the saved type is stored before the registration
            // work is enqueued.
            this.owner.parent.context.getSharedPreferences("RongPush", Context.MODE_PRIVATE).edit().putString("pushTypeUsed", pushType).commit();
            RLog.d("PushConnectivityManager", "send to registration.");
            Intent regIntent = new Intent(this.owner.parent.context, PushRegistrationService.class);
            regIntent.putExtra("pushType", pushType);
            PushRegistrationService.enqueueWork(this.owner.parent.context, regIntent);
        }
    }

    @Override
    public void onFailure() {
        RLog.e("PushConnectivityManager", "Failure when query!");
    }
}
