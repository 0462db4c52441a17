/*
 * Wraps a caller's ConnectCallback so that each connect outcome is first written to FwLog under
 * the "A-connect-R" tag and then forwarded. The wrapped callback may be null, and then only the
 * log entry is made.
 */
package io.rong.imlib;

import io.rong.common.fwlog.FwLog;

final class ConnectLogCallback extends RongIMClient.ConnectCallback {
    final RongIMClient.ConnectCallback callback;

    ConnectLogCallback(RongIMClient.ConnectCallback callback) {
        this.callback = callback;
    }

    public void onTokenIncorrect() {
        // A token error is logged with the code -1001.
        FwLog.write(2, 1, "A-connect-R", "code", Integer.valueOf(-1001));
        if (this.callback != null) {
            this.callback.onTokenIncorrect();
        }
    }

    public void onSuccess(String userId) {
        // A success is logged with code 0 and the user id. The id is then also set on FwLog.
        FwLog.write(4, 1, "A-connect-R", "code|user_id", Integer.valueOf(0), userId);
        FwLog.setUserId(userId);
        if (this.callback != null) {
            this.callback.onSuccess(userId);
        }
    }

    public void onError(RongIMClient.ErrorCode errorCode) {
        FwLog.write(2, 1, "A-connect-R", "code", Integer.valueOf(errorCode.code));
        if (this.callback != null) {
            this.callback.onError(errorCode);
        }
    }
}
