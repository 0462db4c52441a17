/*
 * Delivers the result of a remote public service profile request to the caller's ResultCallback,
 * which is held on the originating PublicServiceProfileTask's proxy. The callback is cleared after
 * one report, so later reports are skipped.
 */
package io.rong.imlib;

import android.os.RemoteException;

import io.rong.imlib.model.PublicServiceProfile;
import io.rong.imlib.model.RemoteModelWrap;

class PublicServiceProfileCallback extends IResultCallback.Stub {
    final PublicServiceProfileTask task;

    PublicServiceProfileCallback(PublicServiceProfileTask task) {
        this.task = task;
    }

    public void onComplete(RemoteModelWrap wrap) throws RemoteException {
        if (this.task.proxy.callback != null) {
            PublicServiceProfile profile = null;
            // A null wrap becomes a null profile passed to onCallback.
            if (wrap != null) {
                profile = (PublicServiceProfile) wrap.getContent();
            }
            ((RongIMClient.ResultCallback) this.task.proxy.callback).onCallback(profile);
            this.task.proxy.callback = null;
        }
    }

    public void onFailure(int errCode) throws RemoteException {
        if (this.task.proxy.callback != null) {
            ((RongIMClient.ResultCallback) this.task.proxy.callback).onFail(RongIMClient.ErrorCode.valueOf(errCode));
            this.task.proxy.callback = null;
        }
    }
}
