/*
 * Delivers a successful media send with its Message and then clears the callback, so this is the
 * last call made. The callback must be set when this runs.
 */
package io.rong.imlib;

import io.rong.imlib.model.Message;

class SendMediaSuccessTask implements Runnable {
    final MediaMessageSendHolder holder;
    final Message message;

    SendMediaSuccessTask(MediaMessageSendHolder holder, Message message) {
        this.holder = holder;
        this.message = message;
    }

    @Override
    public void run() {
        ((IRongCallback.ISendMediaMessageCallback) this.holder.task.proxy.callback).onSuccess(this.message);
        this.holder.task.proxy.callback = null;
    }
}
