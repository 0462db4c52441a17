/*
 * Fetches the show-content push setting over IPC and reports whether it equals STATUS_ON's value.
 * Every path calls the callback directly, so it must be non-null. A missing IPC client gives
 * IPC_DISCONNECT.
 */
package io.rong.imlib;

import android.os.RemoteException;

class GetPushShowContentTask implements Runnable {
    final RongIMClient client;
    final RongIMClient.ResultCallback callback;

    GetPushShowContentTask(RongIMClient client,
                           RongIMClient.ResultCallback callback) {
        this.client = client;
        this.callback = callback;
    }

    @Override
    public void run() {
        if (client.ipcClient == null) {
            callback.onFail(RongIMClient.ErrorCode.IPC_DISCONNECT);
            return;
        }
        // Starting at null means a RemoteException, which only logs here, leaves the value null
        // and leads to the UNKNOWN branch without a separate assignment.
        String showPush = null;
        try {
            showPush = client.ipcClient.getPushSetting(RongIMClient.PushSettingKey.PUSH_SETTINGS_SHOW_CONTENT.getValue());
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        // Null (a RemoteException included) fails with UNKNOWN. Otherwise the result is true only
        // for the STATUS_ON value.
        if (null == showPush) {
            callback.onFail(RongIMClient.ErrorCode.UNKNOWN);
        } else {
            callback.onCallback(showPush.equals(RongIMClient.PushSwitchKey.STATUS_ON.getValue()));
        }
    }
}
