package io.rong.push.core;

import android.content.Context;
import android.content.Intent;

import com.huawei.android.hms.agent.HMSAgent;

import io.rong.push.common.RLog;

/** Registers the device with the vendor push named in the work's "pushType". */
public class PushRegistrationService {
    final Context context;

    PushRegistrationService(Context context) {
        this.context = context;
    }

    public static void enqueueWork(Context context, final Intent work) {
        final PushRegistrationService service = new PushRegistrationService(context.getApplicationContext());
        new Thread(new Runnable() {
            @Override
            public void run() {
                service.onHandleWork(work);
            }
        }, "push_registration").start();
    }

    void onHandleWork(Intent work) {
        String pushType = work.getStringExtra("pushType");
        RLog.d("PushRegistrationService", "register " + pushType);
        if ("HW".equals(pushType)) {
            // No activity here: HMS connects without one, and the handler asks for the token.
            HMSAgent.connect(null, new HmsConnectHandler(this));
        }
    }
}
