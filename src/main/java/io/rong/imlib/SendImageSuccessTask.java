/*
 * Runnable that reports the message as sent to the SendImageMessageCallback held at
 * holder.context.ref, then nulls that stored callback.
 */
package io.rong.imlib;

import io.rong.imlib.model.Message;

class SendImageSuccessTask implements Runnable {
    final ImageSendRef holder;
    final Message message;

    SendImageSuccessTask(final ImageSendRef holder, final Message message) {
        this.holder = holder;
        this.message = message;
    }

    @Override
    public void run() {
        ((RongIMClient.SendImageMessageCallback) this.holder.context.ref.callback).onSuccess(this.message);
        this.holder.context.ref.callback = null;
    }
}
