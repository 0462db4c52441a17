/*
 * A ConnectCallback that logs each reconnect outcome with FwLog under the tag A-reconnect-R. It
 * then passes the outcome on to the callback held by a ConnectTask.
 */
package io.rong.imlib;

import io.rong.common.fwlog.FwLog;

class ReconnectCallbackForwarder extends RongIMClient.ConnectCallback {
    final ConnectTask holder;

    ReconnectCallbackForwarder(ConnectTask holder) {
        this.holder = holder;
    }

    @Override
    public void onSuccess(String userId) {
        FwLog.write(4, 1, "A-reconnect-R", "code|user_id", Integer.valueOf(0), userId);
        // holder.callback is read at each event, so a callback set or cleared later on the holder
        // is respected.
        RongIMClient.ConnectCallback cb = this.holder.callback;
        if(cb != null) {
            cb.onSuccess(userId);
        }

    }

    @Override
    public void onTokenIncorrect() {
        // A token error is logged with the fixed code -1001 instead of an ErrorCode value.
        FwLog.write(2, 1, "A-reconnect-R", "code", Integer.valueOf(-1001));
        RongIMClient.ConnectCallback cb = this.holder.callback;
        if(cb != null) {
            cb.onTokenIncorrect();
        }

    }

    @Override
    public void onError(RongIMClient.ErrorCode code) {
        // Other errors are logged with the ErrorCode's own value.
        FwLog.write(2, 1, "A-reconnect-R", "code", Integer.valueOf(code.value));
        RongIMClient.ConnectCallback cb = this.holder.callback;
        if(cb != null) {
            cb.onError(code);
        }

    }
}
