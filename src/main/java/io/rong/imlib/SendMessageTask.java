/*
 * Sends a message, with optional push content and data, through the client's remote handler.
 * Progress and outcome come back through SendMessageCallbackRelay, which reads this task's client
 * and proxy. When the handler is missing or the call throws, a SendMessageIpcDisconnectTask is
 * posted to the client instead.
 */
package io.rong.imlib;

import io.rong.common.RLog;
import io.rong.imlib.ipc.IpcCallbackProxy;
import io.rong.imlib.model.Message;

class SendMessageTask implements Runnable {
    final RongIMClient client;
    final IpcCallbackProxy proxy;
    final Message message;
    final String pushContent;
    final String pushData;

    SendMessageTask(RongIMClient rongIMClient, IpcCallbackProxy ipcCallbackProxy, Message message, String pushContent, String pushData) {
        this.client = rongIMClient;
        this.proxy = ipcCallbackProxy;
        this.message = message;
        this.pushContent = pushContent;
        this.pushData = pushData;
    }

    public void run() {
        if (this.client.libHandler == null) {
            // Failure is posted through RongIMClient.postRunnable, the same path the relay uses
            // for its reports.
            RongIMClient.postRunnable(this.client, new SendMessageIpcDisconnectTask(this));
            return;
        }
        try {
            // The relay holds this task so its events can reach the proxy callback. The call
            // returns before the send completes.
            this.client.libHandler.sendMessage(this.message, this.pushContent, this.pushData, new SendMessageCallbackRelay(this));
        } catch (Exception e) {
            // Any exception, not only RemoteException, is logged and reported to the caller here.
            RLog.e("RongIMClient", "sendMessage exception : " + e.getMessage());
            e.printStackTrace();
            RongIMClient.postRunnable(this.client, new SendMessageIpcDisconnectTask(this));
        }
    }
}
