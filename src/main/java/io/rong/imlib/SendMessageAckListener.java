/*
 * Handles the server ack for a sent message and finishes the send through the
 * ISendMessageCallback. Success sets the status to SENT with the server timestamp and uid; failure
 * is logged to FwLog with code, conversation type, target id and tag, sets FAILED, and reports the
 * code to onError.
 */
package io.rong.imlib;

import io.rong.common.RLog;
import io.rong.common.fwlog.FwLog;
import io.rong.imlib.model.Message;

class SendMessageAckListener implements NativeObject.PublishAckListener {
    private final Message message;
    private final NativeClient.ISendMessageCallback callback;
    private final MessageTag tag;
    private final NativeClient client;

    SendMessageAckListener(NativeClient client, Message message, NativeClient.ISendMessageCallback callback, MessageTag tag) {
        this.client = client;
        this.message = message;
        this.callback = callback;
        this.tag = tag;

    }

    @Override
    public void operationComplete(int code, String uid, long timestamp) {
        RLog.d("NativeClient", "sendMessage code = " + code + ", id = " + message.getMessageId() + ", uid = " + uid + " " + message.getObjectName());
        // A replaced sensitive word still counts as a successful send.
        if (code == 0 || code == RongIMClient.ErrorCode.RC_MSG_REPLACED_SENSITIVE_WORD.getValue()) {
            message.setSentStatus(Message.SentStatus.SENT);
            message.setSentTime(timestamp);
            message.setUId(uid);
            if (callback != null) {
                callback.onSuccess(message);
            }

        } else {
            FwLog.write(2, 128, "P-send_msg-S", "code|type|id|tag", code, message.getConversationType().getValue(), message.getTargetId(), tag.value());
            // Only a blocked sensitive word writes FAILED to native storage; other failures change
            // only the in-memory status.
            if (code == RongIMClient.ErrorCode.RC_MSG_BLOCKED_SENSITIVE_WORD.getValue()){
                client.nativeObj.SetSendStatus(message.getMessageId(),Message.SentStatus.FAILED.getValue());
            }
            message.setSentStatus(Message.SentStatus.FAILED);
            if (callback != null) {
                callback.onError(message, code);
            }
        }
    }
}
