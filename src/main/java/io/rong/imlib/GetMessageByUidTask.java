/*
 * Runnable that fetches a Message by uid through the client's libHandler and hands it to a
 * ResultCallback. When libHandler is null or the remote call throws, the callback gets
 * IPC_DISCONNECT.
 */
package io.rong.imlib;

import android.os.RemoteException;

import io.rong.imlib.model.Message;

class GetMessageByUidTask implements Runnable {
    final RongIMClient client;
    final RongIMClient.ResultCallback callback;
    final String uid;

    GetMessageByUidTask(final RongIMClient client, final RongIMClient.ResultCallback callback, final String uid) {
        this.client = client;
        this.callback = callback;
        this.uid = uid;
    }

    @Override
    public void run() {
        if (this.client.libHandler == null) {
            if (this.callback != null) {
                this.callback.onFail(RongIMClient.ErrorCode.IPC_DISCONNECT);
            }
        } else {
            try {
                // With a null callback the lookup is skipped entirely. The catch below therefore
                // needs no null check, since the remote call only runs when callback is non-null.
                if (this.callback != null) {
                    final Message result = this.client.libHandler.getMessageByUid(this.uid);
                    this.callback.onCallback(result);
                }
            } catch (final RemoteException e) {
                e.printStackTrace();
                this.callback.onFail(RongIMClient.ErrorCode.IPC_DISCONNECT);
            }
        }
    }
}
