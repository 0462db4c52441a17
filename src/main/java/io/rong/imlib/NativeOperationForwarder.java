/*
 * Bridges a NativeClient operation result to a remote IOperationCallback. Success becomes
 * onComplete, and an error becomes onFailure with the same code. When the callback is null, both
 * methods do nothing.
 */
package io.rong.imlib;

import android.os.RemoteException;

class NativeOperationForwarder implements NativeClient.OperationCallback {
    final LibHandlerStub stub;
    final IOperationCallback callback;

    NativeOperationForwarder(LibHandlerStub stub, IOperationCallback callback) {
        this.stub = stub;
        this.callback = callback;
    }

    public void onSuccess() {
        if (this.callback != null) {
            try {
                this.callback.onComplete();
            } catch (RemoteException e) {
                // A failed remote delivery is passed, together with the stub, to
                // LibHandlerStub.handleRemoteException rather than being thrown back into native
                // code.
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
