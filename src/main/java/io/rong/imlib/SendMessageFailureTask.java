/*
 * A Runnable that reports a failed send. It converts the integer code with ErrorCode.valueOf and
 * delivers it with the message to the proxy's send callback, then clears that callback. The
 * callback must still be set when this runs.
 */
package io.rong.imlib;

import io.rong.imlib.model.Message;

class SendMessageFailureTask implements Runnable {
    final SendMessageEnvelope owner;
    final Message message;
    final int code;

    SendMessageFailureTask(final SendMessageEnvelope msg, Message message, int code) {
        this.owner = msg;
        this.message = message;
        this.code = code;
    }

    @Override
    public void run() {
        ((IRongCallback.ISendMessageCallback) owner.context.proxy.callback).onError(message, RongIMClient.ErrorCode.valueOf(code));
        owner.context.proxy.callback = null;
    }
}
