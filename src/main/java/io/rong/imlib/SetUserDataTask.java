/*
 * Sends user data to the remote handler and answers the proxy's OperationCallback through a
 * DiscussionNameCallback. A missing handler or a RemoteException fails it with IPC_DISCONNECT.
 */
package io.rong.imlib;

import android.os.RemoteException;

import io.rong.imlib.ipc.IpcCallbackProxy;
import io.rong.imlib.model.UserData;

class SetUserDataTask implements Runnable {
    final UserData userData;
    final IpcCallbackProxy proxy;
    final RongIMClient client;

    SetUserDataTask(RongIMClient client, IpcCallbackProxy proxy, UserData userData) {
        this.client = client;
        this.proxy = proxy;
        this.userData = userData;
    }

    @Override
    public void run() {
        if (this.client.remoteHandler == null) {
            if (this.proxy.callback != null) {
                ((RongIMClient.OperationCallback) this.proxy.callback).onFail(RongIMClient.ErrorCode.IPC_DISCONNECT);
                // Nulled so the same proxy cannot fail or succeed twice.
                this.proxy.callback = null;
            }
        } else {
            try {
                // The result arrives later, through the callback that wraps the proxy.
                this.client.remoteHandler.setUserData(this.userData, this.client.new DiscussionNameCallback(this.proxy));
            } catch (RemoteException e) {
                e.printStackTrace();
                if (this.proxy.callback != null) {
                    ((RongIMClient.OperationCallback) this.proxy.callback).onFail(RongIMClient.ErrorCode.IPC_DISCONNECT);
                    this.proxy.callback = null;
                }
            }
        }

    }
}
