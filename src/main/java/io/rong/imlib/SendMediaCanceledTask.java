/*
 * Reports a cancelled media send, with its Message, to the holder's callback and then clears it.
 * The callback must still be set, since it is cast and called without a null check.
 */
package io.rong.imlib;

import io.rong.imlib.model.Message;

class SendMediaCanceledTask implements Runnable {
    final MediaMessageSendHolder holder;
    final Message message;

    SendMediaCanceledTask(MediaMessageSendHolder holder, Message message) {
        this.holder = holder;
        this.message = message;
    }

    @Override
    public void run() {
        ((IRongCallback.ISendMediaMessageCallback) this.holder.task.proxy.callback).onCanceled(this.message);
        this.holder.task.proxy.callback = null;
    }
}
