/*
 * Receives user online status updates from the remote side and parses each status list string into
 * a UserOnlineStatusInfoList. Its list is then passed, with the user id, to the caller's
 * ISetSubscribeStatusCallback. The callback is never cleared, so every update reaches the caller
 * while it stays set.
 */
package io.rong.imlib;

import android.os.RemoteException;

import io.rong.imlib.ipc.IpcCallbackProxy;
import io.rong.imlib.model.UserOnlineStatusInfoList;

class UserStatusSubscribeCallback extends ISubscribeUserStatusCallback.Stub {
    final RongIMClient client;
    final IpcCallbackProxy proxy;

    UserStatusSubscribeCallback(RongIMClient rongIMClient, IpcCallbackProxy ipcCallbackProxy) {
        this.client = rongIMClient;
        this.proxy = ipcCallbackProxy;
    }

    public void onStatusReceived(String userId, String statusList) throws RemoteException {
        // Parsing happens before the callback check, so it runs even when no callback is set.
        UserOnlineStatusInfoList onlineStatusInfoList = new UserOnlineStatusInfoList(statusList);
        if (this.proxy.callback != null) {
            ((IRongCallback.ISetSubscribeStatusCallback) this.proxy.callback).onStatusReceived(userId, onlineStatusInfoList.getList());
        }
    }
}
