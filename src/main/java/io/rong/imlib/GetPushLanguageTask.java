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
        String language = "";
        try {
            language = client.ipcClient.getPushSetting(RongIMClient.PushSettingKey.PUSH_SETTINGS_LANGUAGE.getValue());
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        // Only a null setting fails. A RemoteException keeps the empty default, which falls
        // through to ZH_CN.
        if (null == language) {
            callback.onFail(RongIMClient.ErrorCode.UNKNOWN);
        } else if (language.equals(RongIMClient.PushLanguage.EN_US.getMsg())) {
            callback.onCallback(RongIMClient.PushLanguage.EN_US);
        } else {
            callback.onCallback(RongIMClient.PushLanguage.ZH_CN);
        }
    }
}
