/*
 * Runs one media download through the bound service and reports to a MediaDownloadHolder built
 * over this task.
 */
package io.rong.imlib;

import android.os.RemoteException;

import io.rong.imlib.ipc.IpcCallbackProxy;
import io.rong.imlib.model.Message;

/** Downloads a media message's file through the service. */
class DownloadMediaFileTask implements Runnable {
    final RongIMClient client;
    final IpcCallbackProxy proxy;
    final Message message;

    DownloadMediaFileTask(RongIMClient client, IpcCallbackProxy proxy, Message message) {
        this.client = client;
        this.proxy = proxy;
        this.message = message;
    }

    @Override
    public void run() {
        // The holder is made first so that both the unbound case and a RemoteException report
        // through it.
        MediaDownloadHolder holder = new MediaDownloadHolder(this);
        if (client.libHandler == null) {
            // A missing service handler counts as a lost IPC link, the same code that a
            // RemoteException gives.
            holder.onFailure(RongIMClient.ErrorCode.IPC_DISCONNECT.getValue());
            return;
        }
        try {
            client.libHandler.downloadMedia(message, holder);
        } catch (RemoteException e) {
            holder.onFailure(RongIMClient.ErrorCode.IPC_DISCONNECT.getValue());
        }
    }
}
