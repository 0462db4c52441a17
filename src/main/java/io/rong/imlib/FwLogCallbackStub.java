/*
 * Applies log events and log settings sent from a sub-process over IPC to this process's FwLog.
 * Each method forwards its arguments unchanged to the matching FwLog call.
 */
package io.rong.imlib;

import io.rong.common.fwlog.FwLog;

class FwLogCallbackStub extends IFwLogCallback.Stub {
    final RongIMClient.FwLogHost logger;

    FwLogCallbackStub(RongIMClient.FwLogHost fwLogHost) {
        this.logger = fwLogHost;
    }

    public void onLogEventFromSubProcess(long tag, int level, int priority, String packageName, String pairs) {
        FwLog.write(tag, level, priority, packageName, pairs);
    }

    /**
     * Lets the sub-process read this process's protocol log status.
     */
    public int onGetProtocolLogStatus() {
        return FwLog.getProtocolLogStatus();
    }

    public void onSetUserIdEventFromSubProcess(String userId) {
        FwLog.setUserId(userId);
    }

    public void onSetTokenEventFromSubProcess(String token) {
        FwLog.setToken(token);
    }

    public void onSetLogMonitorEventFromSubProcess(int logLevel) {
        FwLog.setLogMonitor(logLevel);
    }
}
