/*
 * Reads the push language setting over IPC and maps the stored string to a PushLanguage for the
 * callback. The callback is called without a null check on every path, so it must be non-null. A
 * missing IPC client reports IPC_DISCONNECT.
 */
package io.rong.imlib;

import android.os.RemoteException;

class GetPushLanguageTask implements Runnable {
    final RongIMClient client;
    final RongIMClient.ResultCallback callback;

    GetPushLanguageTask(RongIMClient client,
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
        // This empty default never survives: the remote reply or the null set in the catch always
        // replaces it.
        String language = "";
        try {
            language = client.ipcClient.getPushSetting(RongIMClient.PushSettingKey.PUSH_SETTINGS_LANGUAGE.getValue());
        } catch (RemoteException e) {
            e.printStackTrace();
            language = null;
        }
        // A null setting fails, and a RemoteException leaves the setting null. An empty setting
        // falls through to ZH_CN.
        if (null == language) {
            callback.onFail(RongIMClient.ErrorCode.UNKNOWN);
        } else if (language.equals(RongIMClient.PushLanguage.EN_US.getMsg())) {
            callback.onCallback(RongIMClient.PushLanguage.EN_US);
        } else {
            callback.onCallback(RongIMClient.PushLanguage.ZH_CN);
        }
    }
}
