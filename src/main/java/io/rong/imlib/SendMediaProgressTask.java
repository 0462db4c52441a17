/*
 * Reports upload progress for a Message to the holder's callback without clearing it, so later
 * progress and the final result can still arrive. The callback must be non-null.
 */
package io.rong.imlib;

import io.rong.imlib.model.Message;

class SendMediaProgressTask implements Runnable {
    final MediaMessageSendHolder holder;
    final Message message;
    final int progress;

    SendMediaProgressTask(MediaMessageSendHolder holder, Message message, int progress) {
        this.holder = holder;
        this.message = message;
        this.progress = progress;
    }

    @Override
    public void run() {
        ((IRongCallback.ISendMediaMessageCallback) this.holder.task.proxy.callback).onProgress(this.message, this.progress);
    }
}
