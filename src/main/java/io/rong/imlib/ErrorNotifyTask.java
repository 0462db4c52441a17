/*
 * A Runnable whose run passes an already-resolved ErrorCode to the callback's onError unchanged.
 * The callback must be non-null.
 */
package io.rong.imlib;

class ErrorNotifyTask implements Runnable {
    final RongIMClient.Callback callback;
    final RongIMClient.ErrorCode code;

    ErrorNotifyTask(RongIMClient.Callback callback,
                    RongIMClient.ErrorCode code) {
        this.callback = callback;
        this.code = code;
    }

    @Override
    public void run() {
        callback.onError(code);
    }
}
