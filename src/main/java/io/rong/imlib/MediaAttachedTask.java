/*
 * Runnable that tells the media-send callback held in holder.task.proxy that the message has been
 * attached. The callback is read and cast to ISendMediaMessageCallback when the task runs.
 */
package io.rong.imlib;

import io.rong.imlib.model.Message;

class MediaAttachedTask implements Runnable {
    private final Message message;
    private final MediaSendHolder holder;

    MediaAttachedTask(MediaSendHolder holder, Message message) {
        this.holder = holder;
        this.message = message;
    }

    @Override
    public void run() {
        IRongCallback.ISendMediaMessageCallback callback = (IRongCallback.ISendMediaMessageCallback) holder.task.proxy.callback;
        callback.onAttached(message);
    }
}
