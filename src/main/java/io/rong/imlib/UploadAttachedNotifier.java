/*
 * Runnable that tells a SendImageMessageWithUploadListenerCallback the message is attached and
 * hands it the UploadImageStatusListener to use. All three values are fixed at construction, so
 * running it on another thread delivers them unchanged.
 */
package io.rong.imlib;

import io.rong.imlib.model.Message;

class UploadAttachedNotifier implements Runnable {
    final RongIMClient.SendImageMessageWithUploadListenerCallback callback;
    final Message message;
    final RongIMClient.UploadImageStatusListener listener;

    UploadAttachedNotifier(final RongIMClient.SendImageMessageWithUploadListenerCallback callback, final Message message,
                           final RongIMClient.UploadImageStatusListener listener) {
        this.callback = callback;
        this.message = message;
        this.listener = listener;
    }

    @Override
    public void run() {
        this.callback.onAttached(this.message, this.listener);
    }
}
