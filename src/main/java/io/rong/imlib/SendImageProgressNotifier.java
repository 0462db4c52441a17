/*
 * Runnable that delivers one progress value for a message to a SendImageMessageCallback, so that
 * update can be posted to another thread.
 */
package io.rong.imlib;

import io.rong.imlib.model.Message;

class SendImageProgressNotifier implements Runnable {
    final int progress;
    final RongIMClient.SendImageMessageCallback callback;
    final Message message;

    SendImageProgressNotifier(RongIMClient.SendImageMessageCallback callback, Message message, int progress) {
        this.callback = callback;
        this.message = message;
        this.progress = progress;
    }

    @Override
    public void run() {
        // The progress int is passed unchanged; a null callback would throw.
        this.callback.onProgress(this.message, this.progress);
    }
}
