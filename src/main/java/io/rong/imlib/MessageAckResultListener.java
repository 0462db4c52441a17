/*
 * Turns a publish ack into a result callback: code 0 reports the message id, any other code is
 * passed to onError unchanged. The uid and timestamp of the ack are ignored and the message is not
 * updated here.
 */
package io.rong.imlib;

import io.rong.imlib.model.Message;

class MessageAckResultListener implements NativeObject.PublishAckListener {
    private final NativeClient.IResultCallback callback;
    private final Message message;
    private final NativeClient client;

    MessageAckResultListener(NativeClient client, NativeClient.IResultCallback callback, Message message) {
        this.client = client;
        this.callback = callback;
        this.message = message;
    }

    @Override
    public void operationComplete(int code, String uid, long timestamp) {
        // With no callback the ack is dropped.
        if (callback == null) {
            return;
        }
        if (code == 0) {
            callback.onSuccess(message.getMessageId());
        } else {
            callback.onError(code);
        }
    }
}
