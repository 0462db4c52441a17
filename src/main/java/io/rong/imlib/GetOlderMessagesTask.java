/*
 * Loads messages older than a given message id from one conversation through the IPC client and
 * returns the list through the callback. The conversation is rebuilt from its type and target id
 * just for this query. A missing IPC client or a RemoteException reports IPC_DISCONNECT, and a
 * null callback is tolerated throughout.
 */
package io.rong.imlib;

import android.os.RemoteException;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.util.List;

class GetOlderMessagesTask implements Runnable {
    final RongIMClient client;
    final RongIMClient.ResultCallback callback;
    final Conversation.ConversationType conversationType;
    final String targetId;
    final int count;
    final int messageId;

    GetOlderMessagesTask(RongIMClient client, RongIMClient.ResultCallback callback,
                         Conversation.ConversationType conversationType, String targetId,
                         int count, int messageId) {
        this.client = client;
        this.callback = callback;
        this.conversationType = conversationType;
        this.targetId = targetId;
        this.count = count;
        this.messageId = messageId;
    }

    @Override
    public void run() {
        if (client.ipcClient == null) {
            if (callback != null) {
                callback.onFail(RongIMClient.ErrorCode.IPC_DISCONNECT);
            }
            return;
        }

        // The new Conversation carries only the type and target id set here; every other field
        // stays at its default for the query.
        Conversation conversation = new Conversation();
        conversation.setConversationType(conversationType);
        conversation.setTargetId(targetId);

        List<Message> result;
        try {
            // The reply is forwarded unchecked, so a null or empty list reaches onCallback as it
            // is.
            result = client.ipcClient.getOlderMessages(conversation, count, messageId);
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
