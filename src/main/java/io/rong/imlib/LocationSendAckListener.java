package io.rong.imlib;

import io.rong.common.RLog;
import io.rong.imlib.model.Message;

/**
 * Handles the server ack for a published location message and finishes the send through the
 * ISendMessageCallback held by its LocationHandleListener. Code 0 marks the message SENT with the
 * server timestamp and uid; any other code marks it FAILED both in memory and in native storage
 * and passes the code to onError.
 */
class LocationSendAckListener implements NativeObject.PublishAckListener {
    private final LocationHandleListener holder;
    private final Message message;

    LocationSendAckListener(LocationHandleListener holder, Message message) {
        this.holder = holder;
        this.message = message;
    }

    @Override
    public void operationComplete(int code, String uid, long timestamp) {
        RLog.d("NativeClient", "sendLocationMessage code = " + code + ", id = " + message.getMessageId() + ", uid = " + uid);
        if (code == 0) {
            message.setSentStatus(Message.SentStatus.SENT);
            // The server timestamp replaces the local sent time.
            message.setSentTime(timestamp);
            message.setUId(uid);
            if (holder.callback != null) {
                holder.callback.onSuccess(message);
            }

        } else {
            message.setSentStatus(Message.SentStatus.FAILED);
            holder.client.nativeObj.SetSendStatus(message.getMessageId(),Message.SentStatus.FAILED.getValue());
            if (holder.callback != null) {
                holder.callback.onError(message, code);
            }
        }
    }
}
