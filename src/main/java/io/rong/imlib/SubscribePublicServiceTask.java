/*
 * Subscribes to a public service by id and type through the client's remote handler, calling
 * subscribePublicService with true. The outcome is reported by the client's IpcOperationCallback,
 * which is built on this task's proxy. A missing handler or a RemoteException fails the caller's
 * OperationCallback with IPC_DISCONNECT and clears it.
 */
package io.rong.imlib;

import android.os.RemoteException;

import io.rong.imlib.ipc.IpcCallbackProxy;
import io.rong.imlib.model.Conversation;

class SubscribePublicServiceTask implements Runnable {
    final RongIMClient client;
    final IpcCallbackProxy proxy;
    final String serviceId;
    final Conversation.PublicServiceType serviceType;

    SubscribePublicServiceTask(RongIMClient client, IpcCallbackProxy proxy, String serviceId, Conversation.PublicServiceType serviceType) {
        this.client = client;
        this.proxy = proxy;
        this.serviceId = serviceId;
        this.serviceType = serviceType;
    }

    public void run() {
        // Fails at once when no handler is bound, so no remote call is attempted.
        if (client.libHandler == null) {
            if (this.proxy.callback != null) {
                ((RongIMClient.OperationCallback) this.proxy.callback).onFail(RongIMClient.ErrorCode.IPC_DISCONNECT);
                this.proxy.callback = null;
            }
            return;
        }
        try {
            // client.new creates an IpcOperationCallback instance tied to this client. Because it
            // shares the same proxy, the caller's callback sits in one place whichever path
            // reports.
            client.libHandler.subscribePublicService(this.serviceId, this.serviceType.getValue(), true, client.new IpcOperationCallback(this.proxy));
        } catch (RemoteException e) {
            // A failed remote call is printed and the callback fails once with IPC_DISCONNECT.
            e.printStackTrace();
            if (this.proxy.callback != null) {
                ((RongIMClient.OperationCallback) this.proxy.callback).onFail(RongIMClient.ErrorCode.IPC_DISCONNECT);
                this.proxy.callback = null;
            }
        }
    }
}
