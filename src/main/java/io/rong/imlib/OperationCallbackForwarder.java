/*
 * Forwards a native operation outcome to an IPC IOperationCallback: success becomes onComplete,
 * and an error code goes to onFailure unchanged. Nothing is sent when the IPC callback is null. A
 * RemoteException while delivering is handed to the stub's reportRemoteError instead of being
 * thrown.
 */
package io.rong.imlib;

import android.os.RemoteException;

class OperationCallbackForwarder implements NativeClient.OperationCallback {
    final LibHandlerStub stub;
    final IOperationCallback callback;

    OperationCallbackForwarder(LibHandlerStub stub, IOperationCallback callback) {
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
            } catch (RemoteException e) {
                stub.reportRemoteError(e);
            }
        }
    }
}
