/*
 * Continues sending an image message after it has been stored locally. On success the send moves
 * on to media upload, and on error only sendCallback is told.
 */
package io.rong.imlib;

import io.rong.imlib.model.Message;

/**
 * On success the message is stored in the shared result holder and marked SENDING, attachment is
 * notified, and then the message and uploadCallback go to uploadAndSendMedia.
 */
class SendImageMessageResultCallback extends RongIMClient.ResultCallback<Message> {
    final RongIMClient.ResultCallback.Result result;
    final RongIMClient.SendImageMessageCallback sendCallback;
    final RongIMClient.UploadMediaCallback uploadCallback;
    final RongIMClient client;

    SendImageMessageResultCallback(RongIMClient client, RongIMClient.ResultCallback.Result result, RongIMClient.SendImageMessageCallback sendCallback, RongIMClient.UploadMediaCallback uploadCallback) {
        this.client = client;
        this.result = result;
        this.sendCallback = sendCallback;
        this.uploadCallback = uploadCallback;
    }

    @Override
    public void onError(RongIMClient.ErrorCode e) {
        if(this.sendCallback != null) {
            // onFail receives the error code unchanged.
            this.sendCallback.onFail(e);
        }

    }

    @Override
    public void onSuccess(Message message) {
        if(message == null) {
            // A null message throws IllegalArgumentException instead of being reported through
            // sendCallback.
            throw new IllegalArgumentException("Message Content 为空！");
        } else {
            // result is a holder passed in by the creator, so the stored message becomes visible
            // through it.
            this.result.t = message;
            message.setSentStatus(Message.SentStatus.SENDING);
            // The SENDING status is set on the object and also persisted, with no completion
            // callback.
            this.client.setMessageSentStatus(message.getMessageId(), Message.SentStatus.SENDING, null);
            if(this.sendCallback != null) {
                // Attachment is announced before the upload starts.
                this.sendCallback.notifyAttached(message);
            }

            // uploadCallback, not sendCallback, receives the progress and result of the upload.
            RongIMClient.uploadAndSendMedia(this.client, message, this.uploadCallback);
        }
    }
}
