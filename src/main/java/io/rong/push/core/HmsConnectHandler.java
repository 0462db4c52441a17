/*
 * Receives the HMS connection result for PushRegistrationService; only when the code is 0 does it
 * request a push token, delivered to an HmsTokenCallback built from this handler, while other
 * codes are just logged.
 */
package io.rong.push.core;

import com.huawei.android.hms.agent.HMSAgent;
import com.huawei.android.hms.agent.common.handler.ConnectHandler;

import io.rong.push.common.RLog;

class HmsConnectHandler implements ConnectHandler {

    final PushRegistrationService service;

    HmsConnectHandler(PushRegistrationService service) {
        this.service = service;
    }

    @Override
    public void onConnect(int rst) {
        RLog.d("PushRegistrationService", "onConnect rst: " + rst);
        // 0 means the HMS connection succeeded
        if (rst == 0) {
            RLog.d("PushRegistrationService", "HMS start get token");
            HMSAgent.Push.getToken(new HmsTokenCallback(this));
        }
    }
}
