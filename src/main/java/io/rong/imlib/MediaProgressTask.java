/*
 * Runnable that reports upload progress for a media message to the ISendMediaMessageCallback held
 * in holder.task.proxy. It leaves the callback in place so further progress and the final result
 * can still reach it.
 */
package io.rong.imlib;

import io.rong.imlib.model.Message;

class MediaProgressTask implements Runnable {
    private final int progress;
    private final Message message;
    private final MediaSendHolder holder;

    MediaProgressTask(MediaSendHolder holder, Message message, int progress) {
        this.holder = holder;
        this.message = message;
        this.progress = progress;
    }

    @Override
    public void run() {
        IRongCallback.ISendMediaMessageCallback callback = (IRongCallback.ISendMediaMessageCallback) holder.task.proxy.callback;
        callback.onProgress(message, progress);
    }
}
