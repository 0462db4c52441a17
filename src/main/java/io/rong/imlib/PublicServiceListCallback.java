/*
 * Receives the IPC reply to a public service list request and forwards it to the user callback
 * held in the owning task's proxy. Each path reports at most once and then nulls that callback, so
 * a repeated or late reply finds nothing to call.
 */
package io.rong.imlib;

import android.os.RemoteException;

import io.rong.imlib.model.PublicServiceProfileList;
import io.rong.imlib.model.RemoteModelWrap;

class PublicServiceListCallback extends IResultCallback.Stub {
    final GetPublicServiceListTask owner;

    PublicServiceListCallback(GetPublicServiceListTask task) {
        this.owner = task;
    }

    @Override
    public void onComplete(RemoteModelWrap remoteModelWrap) throws RemoteException {
        if (owner.proxy.callback != null) {
            // The wrapped content is cast to PublicServiceProfileList, and content of another type
            // would throw ClassCastException here.
            PublicServiceProfileList result = (PublicServiceProfileList) remoteModelWrap.getContent();
            ((RongIMClient.ResultCallback) owner.proxy.callback).onCallback(result);
            owner.proxy.callback = null;
        }
    }

    @Override
    public void onFailure(int i) throws RemoteException {
        if (owner.proxy.callback != null) {
            ((RongIMClient.ResultCallback) owner.proxy.callback).onFail(RongIMClient.ErrorCode.valueOf(i));
            owner.proxy.callback = null;
        }
    }
}
