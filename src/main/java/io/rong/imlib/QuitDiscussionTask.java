/*
 * Sends a quit request for one discussion through the IPC handler. The later result is delivered
 * through an OperationCallbackWrapper built around the proxy.
 */
package io.rong.imlib;

import android.os.RemoteException;

import io.rong.imlib.ipc.IpcCallbackProxy;

class QuitDiscussionTask implements Runnable {
    final RongIMClient client;
    final IpcCallbackProxy proxy;
    final String discussionId;

    QuitDiscussionTask(RongIMClient client, IpcCallbackProxy proxy, String discussionId) {
        this.client = client;
        this.proxy = proxy;
        this.discussionId = discussionId;
    }

    @Override
    public void run() {
        // If there is no handler, or the binder call throws, the caller gets IPC_DISCONNECT and
        // proxy.callback is cleared so that no second result reaches it.
        if (this.client.libHandler == null) {
            if (this.proxy.callback != null) {
                ((RongIMClient.OperationCallback) this.proxy.callback).onFail(RongIMClient.ErrorCode.IPC_DISCONNECT);
                this.proxy.callback = null;
            }
        } else {
            try {
                this.client.libHandler.quitDiscussion(this.discussionId, this.client.new OperationCallbackWrapper(this.proxy));
            } catch (RemoteException remoteException) {
                // The stack trace is printed before the failure is reported.
                remoteException.printStackTrace();
                if (this.proxy.callback != null) {
                    ((RongIMClient.OperationCallback) this.proxy.callback).onFail(RongIMClient.ErrorCode.IPC_DISCONNECT);
                    this.proxy.callback = null;
                }
            }
        }
    }
}
