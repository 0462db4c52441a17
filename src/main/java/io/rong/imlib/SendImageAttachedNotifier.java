/*
 * Runnable that calls onAttached for one message on a SendImageMessageCallback, so the call can be
 * posted to another thread.
 */
package io.rong.imlib;

import io.rong.imlib.model.Message;

class SendImageAttachedNotifier implements Runnable {
    final RongIMClient.SendImageMessageCallback callback;
    final Message message;

    SendImageAttachedNotifier(RongIMClient.SendImageMessageCallback callback, Message message) {
        this.callback = callback;
        this.message = message;
    }

    @Override
    public void run() {
        // callback must be non-null; no check is made.
        this.callback.onAttached(this.message);
    }
}
