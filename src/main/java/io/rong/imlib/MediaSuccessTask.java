/*
 * Runnable that delivers success of a media send to the ISendMediaMessageCallback in
 * holder.task.proxy and then clears it. It therefore has to be the last media task to run for that
 * send.
 */
package io.rong.imlib;

import io.rong.imlib.model.Message;

class MediaSuccessTask implements Runnable {
    private final MediaSendHolder holder;
    private final Message message;

    MediaSuccessTask(MediaSendHolder holder, Message message) {
        this.holder = holder;
        this.message = message;
    }

    @Override
    public void run() {
        IRongCallback.ISendMediaMessageCallback callback = (IRongCallback.ISendMediaMessageCallback) holder.task.proxy.callback;
        callback.onSuccess(message);
        // Cleared after success so no other path reports for this send.
        holder.task.proxy.callback = null;
    }
}
