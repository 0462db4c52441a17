/*
 * Sends a user status change through the client's remote handler. SetUserStatusCallback reports
 * the outcome later through this task's proxy. Failures before or during the call are reported
 * here as the int value of IPC_DISCONNECT, because the callback's onError takes an int. The
 * callback is then cleared.
 */
package io.rong.imlib;

import android.os.RemoteException;

import io.rong.imlib.ipc.IpcCallbackProxy;

class SetUserStatusTask implements Runnable {
    final RongIMClient client;
    /**
     * Passed unchanged to setUserStatus. Any check on its range is left to the handler.
     */
    final int userStatus;
    final IpcCallbackProxy proxy;

    SetUserStatusTask(RongIMClient rongIMClient, int userStatus, IpcCallbackProxy ipcCallbackProxy) {
        this.client = rongIMClient;
        this.userStatus = userStatus;
        this.proxy = ipcCallbackProxy;
    }

    public void run() {
        // Without a handler nothing is sent, and the failure is reported at once.
        if (this.client.libHandler == null) {
            if (this.proxy.callback != null) {
                ((IRongCallback.ISetUserOnlineStatusCallback) this.proxy.callback).onError(RongIMClient.ErrorCode.IPC_DISCONNECT.getValue());
                this.proxy.callback = null;
            }
            return;
        }
        try {
            this.client.libHandler.setUserStatus(this.userStatus, new SetUserStatusCallback(this));
        } catch (RemoteException e) {
            // Remote errors are printed and reported to the callback once.
            e.printStackTrace();
            if (this.proxy.callback != null) {
                ((IRongCallback.ISetUserOnlineStatusCallback) this.proxy.callback).onError(RongIMClient.ErrorCode.IPC_DISCONNECT.getValue());
                this.proxy.callback = null;
            }
        }
    }
}
