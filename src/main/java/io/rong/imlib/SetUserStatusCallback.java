/*
 * Delivers the outcome of a remote user status change to the caller's
 * ISetUserOnlineStatusCallback. Error codes are passed as raw ints, and the proxy callback is
 * cleared after one report.
 */
package io.rong.imlib;

import android.os.RemoteException;

class SetUserStatusCallback extends ISetUserStatusCallback.Stub {
    final SetUserStatusTask task;

    SetUserStatusCallback(SetUserStatusTask task) {
        this.task = task;
    }

    public void onComplete() throws RemoteException {
        ((IRongCallback.ISetUserOnlineStatusCallback) this.task.proxy.callback).onSuccess();
        this.task.proxy.callback = null;
    }

    /**
     * The code arrives already as an int, and the callback also takes an int, so it is not
     * converted.
     */
    public void onFailure(int errcode) throws RemoteException {
        ((IRongCallback.ISetUserOnlineStatusCallback) this.task.proxy.callback).onError(errcode);
        this.task.proxy.callback = null;
    }
}
