/*
 * Requests a vendor token from the client's remote handler. VendorTokenCallback reports the answer
 * asynchronously through this task's proxy. Only failures raised before or while placing the call
 * are handled here.
 */
package io.rong.imlib;

import android.os.RemoteException;

import io.rong.imlib.ipc.IpcCallbackProxy;

class VendorTokenTask implements Runnable {
    final RongIMClient client;
    final IpcCallbackProxy proxy;

    VendorTokenTask(RongIMClient rongIMClient, IpcCallbackProxy ipcCallbackProxy) {
        this.client = rongIMClient;
        this.proxy = ipcCallbackProxy;
    }

    public void run() {
        if (this.client.libHandler == null) {
            // A missing handler is reported as IPC_DISCONNECT once, after which the callback is
            // cleared.
            if (this.proxy.callback != null) {
                ((RongIMClient.ResultCallback) this.proxy.callback).onFail(RongIMClient.ErrorCode.IPC_DISCONNECT);
                this.proxy.callback = null;
            }
            return;
        }
        try {
            // Returns as soon as the request is placed. The token arrives later through the
            // callback.
            this.client.libHandler.getVendorToken(new VendorTokenCallback(this));
        } catch (RemoteException e) {
            // Remote errors are printed and reported as IPC_DISCONNECT once.
            e.printStackTrace();
            if (this.proxy.callback != null) {
                ((RongIMClient.ResultCallback) this.proxy.callback).onFail(RongIMClient.ErrorCode.IPC_DISCONNECT);
                this.proxy.callback = null;
            }
        }
    }
}
