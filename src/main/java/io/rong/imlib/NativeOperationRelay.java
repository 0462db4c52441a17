/*
 * Forwards a NativeClient operation outcome to an IOperationCallback across IPC: onSuccess maps to
 * onComplete and onError maps to onFailure with the same code. A null callback makes both methods
 * no-ops.
 */
package io.rong.imlib;

import android.os.RemoteException;

class NativeOperationRelay implements NativeClient.OperationCallback {
    final LibHandlerStub stub;
    final IOperationCallback callback;

    NativeOperationRelay(LibHandlerStub stub, IOperationCallback callback) {
        this.stub = stub;
        this.callback = callback;
    }

    public void onSuccess() {
        if (this.callback != null) {
            try {
                this.callback.onComplete();
            } catch (RemoteException e) {
                // The stub is used only here, to let LibHandlerStub handle a RemoteException
                // raised while reporting.
                LibHandlerStub.handleRemoteException(this.stub, e);
            }
        }
    }

    public void onError(int errCode) {
        if (this.callback != null) {
            try {
                this.callback.onFailure(errCode);
            } catch (RemoteException e) {
                LibHandlerStub.handleRemoteException(this.stub, e);
            }
        }
    }
}
