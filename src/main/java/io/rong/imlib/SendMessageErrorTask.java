/*
 * Reports a failed send to the caller's ISendMessageCallback, converting the int code with
 * ErrorCode.valueOf. The proxy callback is then cleared so no further outcome reaches the caller.
 */
package io.rong.imlib;

import io.rong.imlib.model.Message;

class SendMessageErrorTask implements Runnable {
    final SendMessageCallbackRelay relay;
    final Message message;
    final int errorCode;

    SendMessageErrorTask(SendMessageCallbackRelay relay, Message message, int errorCode) {
        this.relay = relay;
        this.message = message;
        this.errorCode = errorCode;
    }

    public void run() {
        ((IRongCallback.ISendMessageCallback) relay.task.proxy.callback).onError(this.message, RongIMClient.ErrorCode.valueOf(this.errorCode));
        relay.task.proxy.callback = null;
    }
}
