/*
 * Runnable that delivers onError with a fixed message and error code to a
 * SendImageMessageCallback, so the error can be posted to another thread.
 */
package io.rong.imlib;

import io.rong.imlib.model.Message;

class SendImageErrorNotifier implements Runnable {
    final RongIMClient.SendImageMessageCallback callback;
    final Message message;
    final RongIMClient.ErrorCode errorCode;

    SendImageErrorNotifier(RongIMClient.SendImageMessageCallback callback, Message message, RongIMClient.ErrorCode errorCode) {
        this.callback = callback;
        this.message = message;
        this.errorCode = errorCode;
    }

    @Override
    public void run() {
        // A null callback would throw here.
        this.callback.onError(this.message, this.errorCode);
    }
}
