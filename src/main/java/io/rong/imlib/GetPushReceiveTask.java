/*
 * Fetches the receive switch from the push settings over IPC and turns the stored string into a
 * boolean for the callback. Any string other than STATUS_ON's value, the empty string included,
 * becomes false rather than an error. Past the IPC check, the callback is called directly.
 */
package io.rong.imlib;

import android.os.RemoteException;

class GetPushReceiveTask implements Runnable {
    final RongIMClient client;
    final RongIMClient.ResultCallback callback;

    GetPushReceiveTask(RongIMClient client,
                       RongIMClient.ResultCallback callback) {
        this.client = client;
        this.callback = callback;
    }

    @Override
    public void run() {
        // A missing connection is reported here as IPC_DISCONNECT.
        if (client.ipcClient == null) {
            if (callback != null) {
                callback.onFail(RongIMClient.ErrorCode.IPC_DISCONNECT);
            }
            return;
        }

        // This empty start value never reaches the comparison, since the remote reply or the null
        // from the catch replaces it.
        String notificationQuiteHours = "";
        try {
            // The key is sent as the PushSettingKey's string value, and the reply is the raw
            // stored setting string.
            notificationQuiteHours = client.ipcClient.getPushSetting(RongIMClient.PushSettingKey.PUSH_SETTINGS_RECEIVE.getValue());
        } catch (RemoteException e) {
            e.printStackTrace();
            notificationQuiteHours = null;
        }

        // Null, including after a RemoteException, fails with UNKNOWN. Otherwise the result is
        // true only for STATUS_ON.
        if (null == notificationQuiteHours) {
            callback.onFail(RongIMClient.ErrorCode.UNKNOWN);
        } else {
            callback.onCallback(notificationQuiteHours.equals(RongIMClient.PushSwitchKey.STATUS_ON.getValue()));
        }
    }
}
