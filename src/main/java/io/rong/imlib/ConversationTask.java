/*
 * Looks up a single conversation by type and target id through the client's remote handler and
 * returns it to the result callback. A null handler or a RemoteException reports IPC_DISCONNECT
 * instead.
 */
package io.rong.imlib;

import android.os.RemoteException;

import io.rong.imlib.model.Conversation;

class ConversationTask implements Runnable {
    final RongIMClient client;
    final RongIMClient.ResultCallback callback;
    final Conversation.ConversationType conversationType;
    final String targetId;

    ConversationTask(RongIMClient client, RongIMClient.ResultCallback callback, Conversation.ConversationType conversationType, String targetId) {
        this.client = client;
        this.callback = callback;
        this.conversationType = conversationType;
        this.targetId = targetId;
    }

    public void run() {
        if (client.libHandler == null) {
            if (callback != null) {
                callback.onFail(RongIMClient.ErrorCode.IPC_DISCONNECT);
            }
            return;
        }
        try {
            // The handler returns the value directly, so the callback runs on the thread executing
            // this task. A null conversation is passed on unchanged.
            Conversation conversation = client.libHandler.getConversation(conversationType.getValue(), targetId);
            if (callback != null) {
                callback.onCallback(conversation);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onFail(RongIMClient.ErrorCode.IPC_DISCONNECT);
            }
        }
    }
}
