/*
 * Runnable that writes a message into local storage as one sent by the current user, with the
 * caller's sent time and sent status, and hands the stored Message back to the ResultCallback
 * synchronously. The callback may be null. A missing handler or a RemoteException reports
 * IPC_DISCONNECT.
 */
package io.rong.imlib;

import android.os.RemoteException;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

class InsertSentSettingTask implements Runnable {
    private final RongIMClient client;
    private final RongIMClient.ResultCallback callback;
    private final String targetId;
    private final Conversation.ConversationType type;
    private final MessageContent content;
    private final long time;
    private final Message.SentStatus status;

    InsertSentSettingTask(RongIMClient client, RongIMClient.ResultCallback callback, String targetId, Conversation.ConversationType type,
                          MessageContent content, long time, Message.SentStatus status) {
        this.client = client;
        this.callback = callback;
        this.targetId = targetId;
        this.type = type;
        this.content = content;
        this.time = time;
        this.status = status;
    }

    @Override
    public void run() {
        if (client.libHandler == null) {
            if (callback != null) {
                callback.onFail(RongIMClient.ErrorCode.IPC_DISCONNECT);
            }
            return;
        }

        Message message = Message.obtain(targetId, type, content);
        message.setSentTime(time);
        message.setSentStatus(status);
        // The sender is taken from client.currentUserId at run time, not from the caller, so it
        // reflects whoever is logged in when the task executes.
        message.setSenderUserId(client.currentUserId);
        // Direction SEND together with the caller's sent status marks this as an outgoing message.
        message.setMessageDirection(Message.MessageDirection.SEND);

        try {
            // The Message returned by the handler is what reaches the callback.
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
