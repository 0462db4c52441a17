/*
 * Runnable that cancels the media transfer of one message through the lib handler and reports to
 * the OperationCallback held in the proxy. A missing handler or a RemoteException becomes an
 * IPC_DISCONNECT failure; otherwise the OperationCallbackWrapper built around the proxy delivers
 * the outcome.
 */
package io.rong.imlib;

import android.os.RemoteException;

import io.rong.imlib.ipc.IpcCallbackProxy;
import io.rong.imlib.model.Message;

class CancelTransferMediaTask implements Runnable {
    private final RongIMClient client;
    private final Message message;
    private final IpcCallbackProxy proxy;

    CancelTransferMediaTask(RongIMClient client, IpcCallbackProxy proxy, Message message) {
        this.client = client;
        this.proxy = proxy;
        this.message = message;
    }

    @Override
    public void run() {
        // A null libHandler means there is no binding to call through, so the request fails
        // immediately instead of being queued.
        if (client.libHandler == null) {
            if (proxy.callback != null) {
                ((RongIMClient.OperationCallback) proxy.callback).onFail(RongIMClient.ErrorCode.IPC_DISCONNECT);
                proxy.callback = null;
            }
            return;
        }

        try {
            client.libHandler.cancelTransferMediaMessage(message, client.new OperationCallbackWrapper(proxy));
        } catch (RemoteException e) {
            e.printStackTrace();
            if (proxy.callback != null) {
                ((RongIMClient.OperationCallback) proxy.callback).onFail(RongIMClient.ErrorCode.IPC_DISCONNECT);
            }
        }

    }
}
