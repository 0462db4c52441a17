/*
 * Fetches the conversations of the given types from the client's remote handler, on the thread
 * that runs this task, and passes the list to the result callback. A missing handler or a
 * RemoteException becomes IPC_DISCONNECT. The callback is held directly and is not cleared after
 * use.
 */
package io.rong.imlib;

import android.os.RemoteException;

import io.rong.imlib.model.Conversation;

import java.util.List;

class ConversationListByTypeTask implements Runnable {
    final RongIMClient client;
    final RongIMClient.ResultCallback callback;
    final Conversation.ConversationType[] types;

    ConversationListByTypeTask(RongIMClient client, RongIMClient.ResultCallback callback, Conversation.ConversationType[] types) {
        this.client = client;
        this.callback = callback;
        this.types = types;
    }

    public void run() {
        if (client.libHandler == null) {
            if (callback != null) {
                callback.onFail(RongIMClient.ErrorCode.IPC_DISCONNECT);
            }
            return;
        }
        // A null or empty type array skips the remote call and yields a null result. The handler
        // check comes first, so a disconnected client still fails even for an empty list.
        if (types == null || types.length == 0) {
            if (callback != null) {
                callback.onCallback(null);
            }
            return;
        }
        try {
            // The remote call takes ints. For example, two types become a two-element int array in
            // the same order.
            int[] typeValues = new int[types.length];
            for (int i = 0; i < types.length; i++) {
                typeValues[i] = types[i].getValue();
            }
            List<Conversation> conversations = client.libHandler.getConversationListByType(typeValues);
            if (callback != null) {
                callback.onCallback(conversations);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onFail(RongIMClient.ErrorCode.IPC_DISCONNECT);
            }
        }
    }
}
