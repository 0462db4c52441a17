package io.rong.imlib;

import android.os.RemoteException;

import io.rong.imlib.ipc.IpcCallbackProxy;
import io.rong.imlib.model.Message;

/** Sends a media message: the service uploads the file, then sends the message. */
class SendMediaMessageTask implements Runnable {
    final RongIMClient client;
    final IpcCallbackProxy proxy;
    final Message message;
    final String pushContent;
    final String pushData;

    SendMediaMessageTask(RongIMClient client, IpcCallbackProxy proxy, Message message, String pushContent, String pushData) {
        this.client = client;
        this.proxy = proxy;
        this.message = message;
        this.pushContent = pushContent;
        this.pushData = pushData;
    }

    @Override
    public void run() {
        MediaMessageSendHolder holder = new MediaMessageSendHolder(this);
        if (client.libHandler == null) {
            holder.onError(message, RongIMClient.ErrorCode.IPC_DISCONNECT.getValue());
            return;
        }
        try {
            client.libHandler.sendMediaMessage(message, pushContent, pushData, holder);
        } catch (RemoteException e) {
            holder.onError(message, RongIMClient.ErrorCode.IPC_DISCONNECT.getValue());
        }
    }
}
