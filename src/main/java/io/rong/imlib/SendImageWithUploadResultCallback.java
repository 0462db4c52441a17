/*
 * Handles the local storing of an image message whose upload the caller does itself. On success it
 * marks the message SENDING and gives the caller a listener bound to the target id and upload
 * token. On error the caller gets the original message with the code.
 */
package io.rong.imlib;

import io.rong.imlib.model.Message;

class SendImageWithUploadResultCallback extends RongIMClient.ResultCallback<Message> {
    final String targetId;
    final String uploadToken;
    final Message message;
    final RongIMClient.SendImageMessageWithUploadListenerCallback callback;
    final RongIMClient client;

    SendImageWithUploadResultCallback(RongIMClient client, RongIMClient.SendImageMessageWithUploadListenerCallback callback, String targetId, String uploadToken, Message message) {
        this.client = client;
        this.callback = callback;
        this.targetId = targetId;
        this.uploadToken = uploadToken;
        this.message = message;
    }

    @Override
    public void onError(RongIMClient.ErrorCode e) {
        if(this.callback != null) {
            // The error is reported with this.message, the message given at construction.
            this.callback.onError(this.message, e);
        }

    }

    @Override
    public void onSuccess(Message message) {
        if(message == null) {
            // A null stored message throws instead of reaching the callback.
            throw new IllegalArgumentException("Message Content 为空！");
        } else {
            message.setSentStatus(Message.SentStatus.SENDING);
            this.client.setMessageSentStatus(message.getMessageId(), Message.SentStatus.SENDING, null);
            if(this.callback != null) {
                // The listener is an inner instance of the client and is built only when there is
                // a callback to receive it.
                RongIMClient.UploadImageStatusListener listener = this.client.new UploadImageStatusListener(message, this.targetId, this.uploadToken, this.callback);
                // Nothing is uploaded here; the caller drives the upload through the listener.
                this.callback.notifyAttached(message, listener);
            }

        }
    }
}
