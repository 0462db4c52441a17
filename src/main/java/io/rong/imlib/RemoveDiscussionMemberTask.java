/*
 * Sends a request through the IPC handler to remove one user from a discussion. The eventual
 * result is delivered by an OperationCallbackWrapper built on the proxy.
 */
package io.rong.imlib;

import android.os.RemoteException;

import io.rong.imlib.ipc.IpcCallbackProxy;

class RemoveDiscussionMemberTask implements Runnable {
    final RongIMClient client;
    final IpcCallbackProxy proxy;
    final String userId;
    final String groupId;

    RemoveDiscussionMemberTask(RongIMClient client, IpcCallbackProxy proxy, String userId, String discussionId) {
        this.client = client;
        this.proxy = proxy;
        this.userId = userId;
        // The discussion id is kept in groupId and is passed as the second argument, after userId.
        this.groupId = discussionId;
    }

    @Override
    public void run() {
        // A missing handler or a RemoteException reports IPC_DISCONNECT once and then clears
        // proxy.callback, so later results are ignored.
        if (this.client.libHandler == null) {
            if (this.proxy.callback != null) {
                ((RongIMClient.OperationCallback) this.proxy.callback).onFail(RongIMClient.ErrorCode.IPC_DISCONNECT);
                this.proxy.callback = null;
            }
        } else {
            try {
                this.client.libHandler.removeDiscussionMember(this.userId, this.groupId, this.client.new OperationCallbackWrapper(this.proxy));
            } catch (RemoteException remoteException) {
                remoteException.printStackTrace();
                if (this.proxy.callback != null) {
                    ((RongIMClient.OperationCallback) this.proxy.callback).onFail(RongIMClient.ErrorCode.IPC_DISCONNECT);
                    this.proxy.callback = null;
                }
            }
        }
    }
}
