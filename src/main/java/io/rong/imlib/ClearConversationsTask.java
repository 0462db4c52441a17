/*
 * Runnable that clears the conversations of the given types through the lib handler and hands the
 * Boolean it returns straight to the ResultCallback on the same thread. The callback may be null,
 * in which case the work runs and the outcome is dropped; a missing handler or a RemoteException
 * reports IPC_DISCONNECT.
 */
package io.rong.imlib;

import android.os.RemoteException;

import io.rong.imlib.model.Conversation;

class ClearConversationsTask implements Runnable {
    private final RongIMClient client;
    private final RongIMClient.ResultCallback callback;
    private final Conversation.ConversationType[] types;

    ClearConversationsTask(RongIMClient client, RongIMClient.ResultCallback callback, Conversation.ConversationType[] types) {
        this.client = client;
        this.callback = callback;
        this.types = types;
    }

    @Override
    public void run() {
        if (client.libHandler == null) {
            if (callback != null) {
                callback.onFail(RongIMClient.ErrorCode.IPC_DISCONNECT);
            }
            return;
        }

        try {
            // The enums are sent as their int values in the same order; two types give a
            // two-element array, and an empty types array sends an empty one.
            int[] typeValues = new int[types.length];
            int i = 0;
            for (Conversation.ConversationType type : types) {
                typeValues[i++] = type.getValue();
            }

            boolean result = client.libHandler.clearConversations(typeValues);
            if (callback != null) {
                callback.onCallback(result);
            }
        } catch (RemoteException e) {
            if (callback != null) {
                callback.onFail(RongIMClient.ErrorCode.IPC_DISCONNECT);
            }
        }

    }
}
