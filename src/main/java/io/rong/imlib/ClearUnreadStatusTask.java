/*
 * Runs on demand to clear the unread status of one conversation through the remote handler. It
 * then reports the boolean result to an optional callback. Whether the remote handler is missing
 * or the call throws RemoteException, the callback gets onFail with IPC_DISCONNECT, so it receives
 * either a result or that error.
 */
package io.rong.imlib;

import android.os.RemoteException;

import io.rong.imlib.model.Conversation;

class ClearUnreadStatusTask implements Runnable {
    final RongIMClient.ResultCallback callback;
    final Conversation.ConversationType conversationType;
    final String targetId;
    final RongIMClient client;

    ClearUnreadStatusTask(RongIMClient client, RongIMClient.ResultCallback callback, Conversation.ConversationType conversationType, String targetId) {
        this.client = client;
        this.callback = callback;
        this.conversationType = conversationType;
        this.targetId = targetId;
    }

    @Override
    public void run() {
        // remoteHandler is null while no IPC link is up, so the call is never tried then.
        if(this.client.remoteHandler == null) {
            if(this.callback != null) {
                this.callback.onFail(RongIMClient.ErrorCode.IPC_DISCONNECT);
            }

        } else {
            // The handler method takes a Conversation, so one is built from just the type and
            // target id.
            Conversation conversation = new Conversation();
            conversation.setConversationType(this.conversationType);
            conversation.setTargetId(this.targetId);

            try {
                boolean result = this.client.remoteHandler.clearMessagesUnreadStatus(conversation);
                if(this.callback != null) {
                    this.callback.onCallback(result);
                }
            } catch (RemoteException e) {
                // Only RemoteException is caught; the trace is printed before the failure is
                // reported.
                e.printStackTrace();
                if(this.callback != null) {
                    this.callback.onFail(RongIMClient.ErrorCode.IPC_DISCONNECT);
                }
            }

        }
    }
}
