/*
 * AIDL callback stub that forwards the remote completion or failure of an IpcOperationTask to the
 * OperationCallback in its proxy. Each path clears the callback after calling it, so only the
 * first result reaches the caller and later ones find null.
 */
package io.rong.imlib;

import android.os.RemoteException;

class OperationCallbackStub extends IOperationCallback.Stub {

    private IpcOperationTask task;

    OperationCallbackStub(IpcOperationTask task) {
        this.task = task;
    }

    @Override
    public void onComplete() throws RemoteException {
        if (task.proxy.callback != null) {
            ((RongIMClient.OperationCallback) task.proxy.callback).onCallback();
            task.proxy.callback = null;
        }
    }

    @Override
    public void onFailure(int code) throws RemoteException {
        if (task.proxy.callback != null) {
            ((RongIMClient.OperationCallback) task.proxy.callback).onFail(RongIMClient.ErrorCode.valueOf(code));
            task.proxy.callback = null;
        }
    }
}
