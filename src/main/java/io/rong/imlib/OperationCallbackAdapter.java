/*
 * Adapts a native operation callback to an IPC IOperationCallback: success calls onComplete, and
 * an error passes its code to onFailure. A null IPC callback drops both outcomes. A
 * RemoteException during delivery goes to the stub's reportRemoteError and does not reach the
 * native caller.
 */
package io.rong.imlib;

import android.os.RemoteException;

class OperationCallbackAdapter implements NativeClient.OperationCallback {
    final LibHandlerStub stub;
    final IOperationCallback callback;

    OperationCallbackAdapter(LibHandlerStub stub, IOperationCallback callback) {
        this.stub = stub;
        this.callback = callback;
    }

    @Override
    public void onError(int errorCode) {
        if (callback != null) {
            try {
                callback.onFailure(errorCode);
            } catch (RemoteException e) {
                stub.reportRemoteError(e);
            }
        }
    }

    @Override
    public void onSuccess() {
        if (callback != null) {
            try {
                callback.onComplete();
            } catch (RemoteException re) {
                stub.reportRemoteError(re);
            }
        }
    }
}
