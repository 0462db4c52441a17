/*
 * Requests the public service list over IPC. The reply arrives later on a
 * PublicServiceListCallback that reads the same proxy. The user callback lives in the proxy, and
 * whichever report comes first clears it, so later reports find null and do nothing.
 */
package io.rong.imlib;

import android.os.RemoteException;

import io.rong.imlib.ipc.IpcCallbackProxy;

class GetPublicServiceListTask implements Runnable {
    final RongIMClient client;
    final IpcCallbackProxy proxy;

    GetPublicServiceListTask(RongIMClient client, IpcCallbackProxy proxy) {
        this.client = client;
        this.proxy = proxy;
    }

    @Override
    public void run() {
        if (client.ipcClient == null) {
            if (proxy.callback != null) {
                ((RongIMClient.ResultCallback) proxy.callback).onFail(RongIMClient.ErrorCode.IPC_DISCONNECT);
                proxy.callback = null;
            }
            return;
        }

        try {
            // Passing this task lets the reply callback reach the proxy through its owner field.
            client.ipcClient.getPublicServiceList(new PublicServiceListCallback(this));
        } catch (RemoteException e) {
            e.printStackTrace();
            if (proxy.callback != null) {
                ((RongIMClient.ResultCallback) proxy.callback).onFail(RongIMClient.ErrorCode.IPC_DISCONNECT);
                proxy.callback = null;
            }
        }

    }
}
