/*
 * Converts a native acknowledgement of a notification status change into an IResultCallback
 * result. An opStatus of 0 reports a status value through onSuccess. A non-zero opStatus is first
 * logged with RLog.d and then passed to onError.
 */
package io.rong.imlib;

import io.rong.common.RLog;
import io.rong.imlib.model.Conversation;

class NotifyStatusLoggingBizAckListener implements NativeObject.BizAckListener {
    final NativeClient client;
    final NativeClient.IResultCallback callback;

    NotifyStatusLoggingBizAckListener(NativeClient client, NativeClient.IResultCallback callback) {
        this.client = client;
        this.callback = callback;
    }

    public void operationComplete(int opStatus, int notifyStatus) {
        // A null callback ends handling before anything is logged, including failures.
        if (callback == null) {
            return;
        }
        if (opStatus == 0) {
            Conversation.ConversationNotificationStatus status;
            // 100 maps to DO_NOT_DISTURB, and every other notifyStatus maps to NOTIFY. The enum's
            // int value is then sent.
            if (notifyStatus == 100) {
                status = Conversation.ConversationNotificationStatus.DO_NOT_DISTURB;
            } else {
                status = Conversation.ConversationNotificationStatus.NOTIFY;
            }
            callback.onSuccess(status.getValue());
        } else {
            RLog.d("NativeClient", "setConversationNotificationStatus operationComplete: opStatus = " + opStatus);
            callback.onError(opStatus);
        }
    }
}
