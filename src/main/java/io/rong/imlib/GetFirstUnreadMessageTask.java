/*
 * Asks the remote handler for the first unread message in one conversation and gives it to an
 * optional callback. Whether the handler is missing or the call throws RemoteException, the
 * callback gets onFail with IPC_DISCONNECT.
 */
package io.rong.imlib;

import android.os.RemoteException;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

class GetFirstUnreadMessageTask implements Runnable {
    final RongIMClient.ResultCallback callback;
    final Conversation.ConversationType conversationType;
    final String targetId;
    final RongIMClient client;

    GetFirstUnreadMessageTask(RongIMClient client, RongIMClient.ResultCallback callback, Conversation.ConversationType conversationType, String targetId) {
        this.client = client;
        this.callback = callback;
        this.conversationType = conversationType;
        this.targetId = targetId;
    }

    @Override
    public void run() {
        if(this.client.remoteHandler == null) {
            if(this.callback != null) {
                this.callback.onFail(RongIMClient.ErrorCode.IPC_DISCONNECT);
            }

        } else {
            try {
                // The conversation type crosses IPC as its int from getValue(); a null
                // conversationType would throw NullPointerException here.
                Message firstUnread = this.client.remoteHandler.getTheFirstUnreadMessage(this.conversationType.getValue(), this.targetId);
                if(this.callback != null) {
                    // The Message is passed on exactly as the handler returned it.
                    this.callback.onCallback(firstUnread);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
                if(this.callback != null) {
                    this.callback.onFail(RongIMClient.ErrorCode.IPC_DISCONNECT);
                }
            }

        }
    }
}
