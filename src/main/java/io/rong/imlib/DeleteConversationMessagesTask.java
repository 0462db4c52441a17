/*
 * Deletes every message of one conversation, named by type and target id, through the IPC client,
 * and reports the boolean reply. A missing IPC client and a RemoteException both end as
 * IPC_DISCONNECT, and a null callback makes the task run silently.
 */
package io.rong.imlib;

import android.os.RemoteException;

import io.rong.imlib.model.Conversation;

class DeleteConversationMessagesTask implements Runnable {
    final RongIMClient client;
    final RongIMClient.ResultCallback callback;
    final Conversation.ConversationType conversationType;
    final String targetId;

    DeleteConversationMessagesTask(RongIMClient client,
                                          RongIMClient.ResultCallback callback,
                                          Conversation.ConversationType conversationType,
                                          String targetId) {
        this.client = client;
        this.callback = callback;
        this.conversationType = conversationType;
        this.targetId = targetId;
    }

    @Override
    public void run() {
        // The IPC client is null when not bound, so checking first keeps the remote call from
        // being made on a null reference.
        if (client.ipcClient == null) {
            if (callback != null) {
                callback.onFail(RongIMClient.ErrorCode.IPC_DISCONNECT);
            }
            return;
        }

        boolean deleteConversationMessage;
        try {
            // The conversation type is sent as its integer value. The boolean reply reaches
            // onCallback unchanged, so false reports a refused delete rather than an error.
            deleteConversationMessage = client.ipcClient.deleteConversationMessage(conversationType.getValue(), targetId);
            if (callback != null) {
                callback.onCallback(deleteConversationMessage);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onFail(RongIMClient.ErrorCode.IPC_DISCONNECT);
            }
        }

    }
}
