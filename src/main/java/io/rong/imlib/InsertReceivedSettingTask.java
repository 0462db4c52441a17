/*
 * Runnable that writes a message into local storage as if it had been received, using the caller's
 * sender id, sent time and received status, and returns the stored Message to the ResultCallback
 * on the same thread. The callback may be null. A missing handler or a RemoteException reports
 * IPC_DISCONNECT and nothing is inserted.
 */
package io.rong.imlib;

import android.os.RemoteException;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

class InsertReceivedSettingTask implements Runnable {
    private final RongIMClient client;
    private final RongIMClient.ResultCallback callback;
    private final String targetId;
    private final Conversation.ConversationType type;
    private final MessageContent content;
    private final long time;
    private final Message.ReceivedStatus status;
    private final String senderId;

    InsertReceivedSettingTask(RongIMClient client, RongIMClient.ResultCallback callback, String targetId, Conversation.ConversationType type,
                              MessageContent content, long time, Message.ReceivedStatus status, String senderId) {
        this.client = client;
        this.callback = callback;
        this.targetId = targetId;
        this.type = type;
        this.content = content;
        this.time = time;
        this.status = status;
        this.senderId = senderId;
    }

    @Override
    public void run() {
        if (client.libHandler == null) {
            if (callback != null) {
                callback.onFail(RongIMClient.ErrorCode.IPC_DISCONNECT);
            }
            return;
        }

        // The message is built only after the handler check, so no Message is created when the
        // call cannot be made.
        Message message = Message.obtain(targetId, type, content);
        message.setSentTime(time);
        message.setReceivedStatus(status);
        message.setSenderUserId(senderId);
        // Direction RECEIVE, together with the caller-given sender id, is what marks this as an
        // incoming message; the time given is stored as its sent time.
        message.setMessageDirection(Message.MessageDirection.RECEIVE);

        try {
            // The callback receives the Message returned by the handler, not the local one built
            // above, so any fields set on insert come from that result.
            Message result = client.libHandler.insertSettingMessage(message);
            if (callback != null) {
                callback.onCallback(result);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onFail(RongIMClient.ErrorCode.IPC_DISCONNECT);
            }
        }

    }
}
