package io.rong.imlib;

import io.rong.imlib.model.Message;

/**
 * Runnable that reports an upload error, with the message, to a
 * SendImageMessageWithUploadListenerCallback. The ErrorCode is already resolved at construction,
 * so run does no conversion.
 */
class UploadImageErrorTask implements Runnable {
    final RongIMClient.SendImageMessageWithUploadListenerCallback callback;
    final Message message;
    final RongIMClient.ErrorCode code;

    UploadImageErrorTask(final RongIMClient.SendImageMessageWithUploadListenerCallback callback, final Message message, final RongIMClient.ErrorCode code) {
        this.callback = callback;
        this.message = message;
        this.code = code;
    }

    @Override
    public void run() {
        this.callback.onError(this.message, this.code);
    }
}
