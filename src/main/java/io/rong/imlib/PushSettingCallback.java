/*
 * Receives the IPC reply to a push-setting write and reports it through the OperationCallback in
 * the owning SetPushSettingTask's proxy. Either outcome clears that callback after calling it, so
 * only the first reply is delivered. Failure codes pass through ErrorCode.valueOf.
 */
package io.rong.imlib;

import android.os.RemoteException;

class PushSettingCallback extends ISetPushSettingCallback.Stub {
    final SetPushSettingTask owner;

    PushSettingCallback(SetPushSettingTask task) {
        this.owner = task;
    }

    @Override
    public void onComplete() throws RemoteException {
        if (owner.proxy.callback != null) {
            ((RongIMClient.OperationCallback) owner.proxy.callback).onCallback();
            owner.proxy.callback = null;
        }

    }

    @Override
    public void onFailure(int i) throws RemoteException {
        if (owner.proxy.callback != null) {
            ((RongIMClient.OperationCallback) owner.proxy.callback).onFail(RongIMClient.ErrorCode.valueOf(i));
            owner.proxy.callback = null;
        }
    }
}
