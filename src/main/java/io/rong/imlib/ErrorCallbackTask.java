/*
 * A Runnable whose run converts an integer error code with ErrorCode.valueOf and passes the result
 * to the callback's onError. The callback must be non-null.
 */
package io.rong.imlib;

class ErrorCallbackTask implements Runnable {
    final RongIMClient.Callback callback;
    final int code;

    ErrorCallbackTask(RongIMClient.Callback callback, int code) {
        this.callback = callback;
        this.code = code;
    }

    @Override
    public void run() {
        callback.onError(RongIMClient.ErrorCode.valueOf(code));
    }
}
