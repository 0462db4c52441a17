/*
 * Asks the IPC client to remove the notification quiet hours, with the outcome arriving on a
 * QuietHoursCallback built around the same proxy. The user OperationCallback lives in the proxy. A
 * missing IPC client or a RemoteException reports IPC_DISCONNECT directly and clears it, so it is
 * called once.
 */
package io.rong.imlib;

import android.os.RemoteException;

import io.rong.imlib.ipc.IpcCallbackProxy;

class RemoveQuietHoursTask implements Runnable {
    final RongIMClient client;
    final IpcCallbackProxy proxy;

    RemoveQuietHoursTask(RongIMClient client, IpcCallbackProxy proxy) {
        this.client = client;
        this.proxy = proxy;
    }

    @Override
    public void run() {
        if (client.ipcClient == null) {
            if (proxy.callback != null) {
                ((RongIMClient.OperationCallback) proxy.callback).onFail(RongIMClient.ErrorCode.IPC_DISCONNECT);
                proxy.callback = null;
            }
            return;
        }
        try {
            // QuietHoursCallback is an inner class of RongIMClient, hence the client.new form. It
            // receives the proxy, not the bare callback.
            client.ipcClient.removeNotificationQuietHours(client.new QuietHoursCallback(proxy));
        } catch (RemoteException e) {
            e.printStackTrace();
            if (proxy.callback != null) {
                ((RongIMClient.OperationCallback) proxy.callback).onFail(RongIMClient.ErrorCode.IPC_DISCONNECT);
                proxy.callback = null;
            }
        }
    }
}
