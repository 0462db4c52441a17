/*
 * Passes a NativeClient string result to an IStringCallback in another process. onSuccess becomes
 * onComplete and onError becomes onFailure with the same code. A null callback drops the result.
 */
package io.rong.imlib;

import android.os.RemoteException;

class StringResultForwarder implements NativeClient.IResultCallback<String> {

    final LibHandlerStub handler;
    final IStringCallback callback;

    StringResultForwarder(LibHandlerStub handler, IStringCallback callback) {
        this.handler = handler;
        this.callback = callback;
    }

    @Override
    public void onSuccess(String result) {
        if (this.callback != null) {
            try {
                this.callback.onComplete(result);
            } catch (RemoteException e) {
                // A RemoteException from the other process goes to handleRemoteException with the handler
                // instead of propagating.
                LibHandlerStub.handleRemoteException(this.handler, e);
            }
        }

    }

    @Override
    public void onError(int errorCode) {
        if (this.callback != null) {
            try {
                // The error code is forwarded unchanged, and a RemoteException is handled as in
                // onSuccess.
                this.callback.onFailure(errorCode);
            } catch (RemoteException e) {
                LibHandlerStub.handleRemoteException(this.handler, e);
            }
        }

    }
}
