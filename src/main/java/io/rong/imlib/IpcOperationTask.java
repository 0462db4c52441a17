/*
 * Runs one operation against the client's handler. Subclasses put the Binder call in call(), which
 * receives an OperationCallbackStub wrapping this task. If the handler is missing, or the call
 * throws RemoteException, the caller's OperationCallback gets IPC_DISCONNECT instead.
 */
package io.rong.imlib;

import android.os.RemoteException;

import io.rong.imlib.ipc.IpcCallbackProxy;

/** An operation on the service whose outcome reaches an OperationCallback through OperationCallbackStub. */
abstract class IpcOperationTask implements Runnable {
    final RongIMClient client;
    final IpcCallbackProxy proxy;

    IpcOperationTask(RongIMClient client, IpcCallbackProxy proxy) {
        this.client = client;
        this.proxy = proxy;
    }

    abstract void call(IOperationCallback remote) throws RemoteException;

    @Override
    public void run() {
        if (client.libHandler == null) {
            if (proxy.callback != null) {
                ((RongIMClient.OperationCallback) proxy.callback).onFail(RongIMClient.ErrorCode.IPC_DISCONNECT);
                // Clearing the callback after reporting means a later failure check in this proxy
                // finds null and stays silent.
                proxy.callback = null;
            }
            return;
        }
        try {
            call(new OperationCallbackStub(this));
        } catch (RemoteException e) {
            if (proxy.callback != null) {
                ((RongIMClient.OperationCallback) proxy.callback).onFail(RongIMClient.ErrorCode.IPC_DISCONNECT);
                proxy.callback = null;
            }
        }
    }
}
