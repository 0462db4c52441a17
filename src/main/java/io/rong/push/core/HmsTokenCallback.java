package io.rong.push.core;

import com.huawei.android.hms.agent.push.handler.GetTokenHandler;

import io.rong.push.common.RLog;

/** The outcome of asking HMS for a push token. */
class HmsTokenCallback implements GetTokenHandler {
    final HmsConnectHandler handler;

    HmsTokenCallback(HmsConnectHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onResult(int rst) {
        RLog.d("PushRegistrationService", "HMS get token result: " + rst);
    }
}
