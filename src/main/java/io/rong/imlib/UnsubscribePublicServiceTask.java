/*
 * Unsubscribes from a public service through the same remote subscribePublicService call used for
 * subscribing, passing false as the flag. The client's IpcOperationCallback, sharing this task's
 * proxy, reports the result. Local failures go to the caller's OperationCallback as
 * IPC_DISCONNECT, and the callback is then cleared.
 */
package io.rong.imlib;

import android.os.RemoteException;

import io.rong.imlib.ipc.IpcCallbackProxy;
import io.rong.imlib.model.Conversation;

class UnsubscribePublicServiceTask implements Runnable {
    final RongIMClient client;
    final IpcCallbackProxy proxy;
    final String serviceId;
    final Conversation.PublicServiceType serviceType;

    UnsubscribePublicServiceTask(RongIMClient client, IpcCallbackProxy proxy, String serviceId, Conversation.PublicServiceType serviceType) {
        this.client = client;
        this.proxy = proxy;
        this.serviceId = serviceId;
        this.serviceType = serviceType;
    }

    public void run() {
        // A null handler ends the request with a failure and no remote call.
        if (client.libHandler == null) {
            if (this.proxy.callback != null) {
                ((RongIMClient.OperationCallback) this.proxy.callback).onFail(RongIMClient.ErrorCode.IPC_DISCONNECT);
                this.proxy.callback = null;
            }
            return;
        }
        try {
            // The false argument is the only difference from SubscribePublicServiceTask. Service
            // type is sent as its int value.
            client.libHandler.subscribePublicService(this.serviceId, this.serviceType.getValue(), false, client.new IpcOperationCallback(this.proxy));
        } catch (RemoteException e) {
            // Remote errors are printed and reported to the callback once.
            e.printStackTrace();
            if (this.proxy.callback != null) {
                ((RongIMClient.OperationCallback) this.proxy.callback).onFail(RongIMClient.ErrorCode.IPC_DISCONNECT);
                this.proxy.callback = null;
            }
        }
    }
}
