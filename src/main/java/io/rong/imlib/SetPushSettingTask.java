/*
 * Writes one push setting over IPC: the key enum becomes its string form and is sent with the
 * value, and a PushSettingCallback receives the asynchronous reply. The user OperationCallback is
 * held in the proxy. Every path that reports also clears it, so the local failures here and the
 * remote reply follow one report-once rule.
 */
package io.rong.imlib;

import android.os.RemoteException;

import io.rong.imlib.ipc.IpcCallbackProxy;

class SetPushSettingTask implements Runnable {
    final RongIMClient client;
    final IpcCallbackProxy proxy;
    final RongIMClient.PushSettingKey pushSettingKey;
    final String value;

    SetPushSettingTask(RongIMClient client, IpcCallbackProxy proxy,
                       RongIMClient.PushSettingKey pushSettingKey, String value) {
        this.client = client;
        this.proxy = proxy;
        this.pushSettingKey = pushSettingKey;
        this.value = value;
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

        // The key is converted only after the IPC check, so a missing client never reads
        // pushSettingKey.
        String key = pushSettingKey.getValue();
        try {
            // Passing this task gives the reply callback access to the proxy through its owner
            // field.
            client.ipcClient.setPushSetting(key, value, new PushSettingCallback(this));
        } catch (RemoteException e) {
            e.printStackTrace();
            if (proxy.callback != null) {
                ((RongIMClient.OperationCallback) proxy.callback).onFail(RongIMClient.ErrorCode.IPC_DISCONNECT);
                proxy.callback = null;
            }
        }

    }
}
