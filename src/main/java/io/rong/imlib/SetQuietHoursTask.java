/*
 * Sets notification quiet hours over IPC from a start key and a span in minutes. The result is
 * reported by a QuietHoursCallback created on the client and sharing this proxy. The stored
 * OperationCallback is cleared after a local IPC_DISCONNECT failure, whether the IPC client is
 * missing or the call throws.
 */
package io.rong.imlib;

import android.os.RemoteException;

import io.rong.imlib.ipc.IpcCallbackProxy;

class SetQuietHoursTask implements Runnable {
    final RongIMClient client;
    final IpcCallbackProxy proxy;
    final String key;
    final int spanMinutes;

    SetQuietHoursTask(RongIMClient client, IpcCallbackProxy proxy, String key, int spanMinutes) {
        this.client = client;
        this.proxy = proxy;
        this.key = key;
        this.spanMinutes = spanMinutes;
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
            // The key and spanMinutes are forwarded unchanged, with no range check on this side.
            client.ipcClient.setNotificationQuietHours(key, spanMinutes, client.new QuietHoursCallback(proxy));
        } catch (RemoteException e) {
            e.printStackTrace();
            if (proxy.callback != null) {
                ((RongIMClient.OperationCallback) proxy.callback).onFail(RongIMClient.ErrorCode.IPC_DISCONNECT);
                proxy.callback = null;
            }
        }

    }
}
