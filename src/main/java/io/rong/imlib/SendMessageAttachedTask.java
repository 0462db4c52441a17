/*
 * A Runnable that calls onAttached with the message on the send callback in the envelope context's
 * proxy. It leaves the callback set for the later success or error report, and the callback must
 * be non-null.
 */
package io.rong.imlib;

import io.rong.imlib.model.Message;

class SendMessageAttachedTask implements Runnable {
    final SendMessageEnvelope owner;
    final Message message;

    SendMessageAttachedTask(SendMessageEnvelope msg, Message message) {
        this.owner = msg;
        this.message = message;
    }

    @Override
    public void run() {
        ((IRongCallback.ISendMessageCallback) owner.context.proxy.callback).onAttached(message);
    }
}
