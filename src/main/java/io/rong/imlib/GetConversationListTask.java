/*
 * Fetches the conversation list through the remote handler and hands it to an optional callback. A
 * missing handler or a RemoteException both give onFail with IPC_DISCONNECT.
 */
package io.rong.imlib;

import android.os.RemoteException;

import io.rong.imlib.model.Conversation;

import java.util.List;

class GetConversationListTask implements Runnable {
    final RongIMClient.ResultCallback callback;
    final RongIMClient client;

    GetConversationListTask(RongIMClient client, RongIMClient.ResultCallback callback) {
        this.client = client;
        this.callback = callback;
    }

    @Override
    public void run() {
        if(this.client.remoteHandler == null) {
            if(this.callback != null) {
                this.callback.onFail(RongIMClient.ErrorCode.IPC_DISCONNECT);
            }

        } else {
            try {
                // The list is passed on as returned, with no copy or null check.
                List<Conversation> conversations = this.client.remoteHandler.getConversationList();
                if(this.callback != null) {
                    this.callback.onCallback(conversations);
                }
            } catch (RemoteException e) {
                // The trace is printed, then the callback is failed with IPC_DISCONNECT.
                e.printStackTrace();
                if(this.callback != null) {
                    this.callback.onFail(RongIMClient.ErrorCode.IPC_DISCONNECT);
                }
            }

        }
    }
}
