/*
 * Runnable that asks the client's libHandler to update one key/value entry of a conversation and
 * reports the boolean result through a ResultCallback. When libHandler is null, the callback gets
 * IPC_DISCONNECT. A null callback still lets the update run, but nobody hears the outcome.
 */
package io.rong.imlib;

import android.os.RemoteException;

import io.rong.imlib.model.Conversation;

class ConversationInfoUpdateTask implements Runnable {
    final RongIMClient client;
    final RongIMClient.ResultCallback callback;
    final Conversation.ConversationType type;
    final String targetId;
    final String key;
    final String value;

    ConversationInfoUpdateTask(final RongIMClient client, final RongIMClient.ResultCallback callback, final Conversation.ConversationType type, final String targetId, final String key, final String value) {
        this.client = client;
        this.callback = callback;
        this.type = type;
        this.targetId = targetId;
        this.key = key;
        this.value = value;
    }

    @Override
    public void run() {
        if (this.client.libHandler == null) {
            if (this.callback != null) {
                this.callback.onFail(RongIMClient.ErrorCode.IPC_DISCONNECT);
            }
        } else {
            try {
                // The conversation type crosses the remote interface as its getValue() int, not as
                // the enum.
                final boolean result = this.client.libHandler.updateConversationInfo(this.type.getValue(), this.targetId, this.key, this.value);
                if (this.callback != null) {
                    this.callback.onCallback(result);
                }
            } catch (final RemoteException e) {
                e.printStackTrace();
                if (this.callback != null) {
                    this.callback.onFail(RongIMClient.ErrorCode.IPC_DISCONNECT);
                }
            }
        }
    }
}
