/*
 * When run, this task sends one media message to the service through client.libHandler and makes
 * sure the caller hears back even if that call never happens. It picks a result holder by whether
 * userIds was given, and then picks the plain or the directional service call on the same test. If
 * libHandler is null, or the remote call throws RemoteException, the failure is reported through
 * that same holder with the IPC_DISCONNECT code. The caller therefore sees a local failure the
 * same way as an error the service reports.
 */
package io.rong.imlib;

import android.os.RemoteException;

import io.rong.imlib.ipc.IpcCallbackProxy;
import io.rong.imlib.model.Message;

/**
 * Sends a media message: the service uploads the file, then sends the message (to only userIds of
 * a group or discussion when given).
 */
class SendMediaMessageTask implements Runnable {
    final RongIMClient client;
    final IpcCallbackProxy proxy;
    final Message message;
    final String pushContent;
    final String pushData;
    final String[] userIds;

    SendMediaMessageTask(RongIMClient client, IpcCallbackProxy proxy, Message message, String pushContent, String pushData) {
        // Passes userIds as null, which makes run use the plain send and the plain holder.
        this(client, proxy, message, pushContent, pushData, null);
    }

    SendMediaMessageTask(RongIMClient client, IpcCallbackProxy proxy, Message message, String pushContent, String pushData, String[] userIds) {
        this.client = client;
        this.proxy = proxy;
        this.message = message;
        this.pushContent = pushContent;
        this.pushData = pushData;
        this.userIds = userIds;
    }

    @Override
    public void run() {
        // The holder is built before the libHandler check so the early disconnect path below can
        // report through it too.
        MediaMessageSendHolder holder = userIds == null ? new MediaMessageSendHolder(this) : new DirectionalMediaSendHolder(this);
        if (client.libHandler == null) {
            holder.onError(message, RongIMClient.ErrorCode.IPC_DISCONNECT.getValue());
            return;
        }
        try {
            if (userIds == null) {
                client.libHandler.sendMediaMessage(message, pushContent, pushData, holder);
            } else {
                client.libHandler.sendDirectionalMediaMessage(message, pushContent, pushData, userIds, holder);
            }
        } catch (RemoteException e) {
            // A remote call that fails in transit is reported with the same IPC_DISCONNECT code as
            // an unbound service.
            holder.onError(message, RongIMClient.ErrorCode.IPC_DISCONNECT.getValue());
        }
    }
}
