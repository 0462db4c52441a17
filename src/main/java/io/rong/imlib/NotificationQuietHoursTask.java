/*
 * Requests the notification quiet hours through the remote handler. The answer arrives later
 * through a NotificationQuietHoursCallbackStub built from this task. If the handler is missing or
 * the request throws RemoteException, the proxy's callback fails with IPC_DISCONNECT.
 */
package io.rong.imlib;

import android.os.RemoteException;

import io.rong.imlib.ipc.IpcCallbackProxy;

class NotificationQuietHoursTask implements Runnable {
    final IpcCallbackProxy proxy;
    final RongIMClient client;

    NotificationQuietHoursTask(RongIMClient client, IpcCallbackProxy proxy) {
        this.client = client;
        this.proxy = proxy;
    }

    @Override
    public void run() {
        if (this.client.remoteHandler == null) {
            if (this.proxy.callback != null) {
                ((RongIMClient.GetNotificationQuietHoursCallback) this.proxy.callback).onFail(RongIMClient.ErrorCode.IPC_DISCONNECT);
                // Nulled after failing so the callback is not invoked again through the proxy.
                this.proxy.callback = null;
            }

        } else {
            try {
                // Returns at once; the stub receives this task so it can reach the proxy when the
                // answer comes.
                this.client.remoteHandler.getNotificationQuietHours(new NotificationQuietHoursCallbackStub(this));
            } catch (RemoteException e) {
                e.printStackTrace();
                if (this.proxy.callback != null) {
                    ((RongIMClient.GetNotificationQuietHoursCallback) this.proxy.callback).onFail(RongIMClient.ErrorCode.IPC_DISCONNECT);
                    this.proxy.callback = null;
                }
            }

        }
    }
}
