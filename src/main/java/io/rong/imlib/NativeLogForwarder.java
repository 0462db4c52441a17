/*
 * Listener that passes each native log string and its flag unchanged to FwLog.onProtocolLog.
 */
package io.rong.imlib;

import io.rong.common.fwlog.FwLog;

class NativeLogForwarder implements NativeObject.NativeLogInfoListener {
    final LibHandlerStub stub;

    NativeLogForwarder(final LibHandlerStub stub) {
        this.stub = stub;
    }

    @Override
    public void OnLogInfo(String s, boolean b) {
        FwLog.onProtocolLog(s, b);
    }
}
