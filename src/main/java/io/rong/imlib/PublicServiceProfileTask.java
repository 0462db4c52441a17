/*
 * Requests a public service profile by id and type from the client's remote handler.
 * PublicServiceProfileCallback delivers the answer asynchronously through this task's proxy. Only
 * failures before or while placing the call are handled here, by reporting IPC_DISCONNECT once and
 * clearing the callback.
 */
package io.rong.imlib;

import android.os.RemoteException;

import io.rong.imlib.ipc.IpcCallbackProxy;
import io.rong.imlib.model.Conversation;

class PublicServiceProfileTask implements Runnable {
    final RongIMClient client;
    final IpcCallbackProxy proxy;
    final String serviceId;
    final Conversation.PublicServiceType serviceType;

    PublicServiceProfileTask(RongIMClient client, IpcCallbackProxy proxy, String serviceId, Conversation.PublicServiceType serviceType) {
        this.client = client;
        this.proxy = proxy;
        this.serviceId = serviceId;
        this.serviceType = serviceType;
    }

    public void run() {
        // A null handler fails the request without contacting the remote side.
        if (client.libHandler == null) {
            if (this.proxy.callback != null) {
                ((RongIMClient.ResultCallback) this.proxy.callback).onFail(RongIMClient.ErrorCode.IPC_DISCONNECT);
                this.proxy.callback = null;
            }
            return;
        }
        try {
            // The service type is sent as its int value. The call returns before the profile
            // arrives.
            client.libHandler.getPublicServiceProfile(this.serviceId, this.serviceType.getValue(), new PublicServiceProfileCallback(this));
        } catch (RemoteException e) {
            // Remote errors are printed, and the callback fails once with IPC_DISCONNECT.
            e.printStackTrace();
            if (this.proxy.callback != null) {
                ((RongIMClient.ResultCallback) this.proxy.callback).onFail(RongIMClient.ErrorCode.IPC_DISCONNECT);
                this.proxy.callback = null;
            }
        }
    }
}
