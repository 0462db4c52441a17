/*
 * Turns a native acknowledgement of a notification status change into an IResultCallback result.
 * An opStatus of 0 means success and is reported with a status value. Any other opStatus is passed
 * to onError unchanged.
 */
package io.rong.imlib;

import io.rong.imlib.model.Conversation;

class NotifyStatusBizAckListener implements NativeObject.BizAckListener {
    final NativeClient client;
    final NativeClient.IResultCallback callback;

    NotifyStatusBizAckListener(NativeClient client, NativeClient.IResultCallback callback) {
        this.client = client;
        this.callback = callback;
    }

    public void operationComplete(int opStatus, int notifyStatus) {
        // With no callback the acknowledgement is dropped.
        if (callback == null) {
            return;
        }
        if (opStatus == 0) {
            Conversation.ConversationNotificationStatus status;
            // A notifyStatus of 100 selects DO_NOT_DISTURB. Any other value, for example 0,
            // selects NOTIFY. The status's int value is what onSuccess receives.
            if (notifyStatus == 100) {
                status = Conversation.ConversationNotificationStatus.DO_NOT_DISTURB;
            } else {
                status = Conversation.ConversationNotificationStatus.NOTIFY;
            }
            callback.onSuccess(status.getValue());
        } else {
            callback.onError(opStatus);
        }
    }
}
