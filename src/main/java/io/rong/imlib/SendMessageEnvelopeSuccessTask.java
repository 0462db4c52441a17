/*
 * A Runnable that reports a successful send of the given message to the callback in the envelope
 * context's proxy. It then clears that callback so the callback gets one final result. The
 * callback must still be set when run.
 */
package io.rong.imlib;

import io.rong.imlib.model.Message;

class SendMessageEnvelopeSuccessTask implements Runnable {
    final SendMessageEnvelope owner;
    final Message message;

    SendMessageEnvelopeSuccessTask(SendMessageEnvelope msg, Message message) {
        this.owner = msg;
        this.message = message;
    }

    @Override
    public void run() {
        ((IRongCallback.ISendMessageCallback) owner.context.proxy.callback).onSuccess(message);
        owner.context.proxy.callback = null;
    }
}
