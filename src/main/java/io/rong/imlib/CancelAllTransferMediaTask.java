/*
 * Runnable that asks the lib handler to cancel every media transfer in progress and reports the
 * outcome to the OperationCallback held in the proxy. With no handler it fails at once with
 * IPC_DISCONNECT; otherwise the result arrives later through an OperationCallbackWrapper built
 * around the same proxy.
 */
package io.rong.imlib;

import android.os.RemoteException;

import io.rong.imlib.ipc.IpcCallbackProxy;

class CancelAllTransferMediaTask implements Runnable {
    private final RongIMClient client;
    private final IpcCallbackProxy proxy;

    CancelAllTransferMediaTask(RongIMClient client, IpcCallbackProxy proxy) {
        this.client = client;
        this.proxy = proxy;
    }

    @Override
    public void run() {
        if (client.libHandler == null) {
            if (proxy.callback != null) {
                ((RongIMClient.OperationCallback) proxy.callback).onFail(RongIMClient.ErrorCode.IPC_DISCONNECT);
                // Clearing the callback after failing it keeps later null-checking paths from
                // reporting a second result.
                proxy.callback = null;
            }
            return;
        }

        try {
            client.libHandler.cancelAllTransferMediaMessage(client.new OperationCallbackWrapper(proxy));
        } catch (RemoteException e) {
            e.printStackTrace();
            if (proxy.callback != null) {
                ((RongIMClient.OperationCallback) proxy.callback).onFail(RongIMClient.ErrorCode.IPC_DISCONNECT);
            }
        }
    }
}
