/*
 * Adapts a Long-result NativeClient callback to an ILongCallback. onSuccess forwards the value to
 * onComplete, and onError forwards the int code to onFailure. A null callback drops both. A
 * RemoteException goes to LibHandlerStub.handleRemoteException with the stub instead of
 * propagating.
 */
package io.rong.imlib;

import android.os.RemoteException;

class LongResultCallbackAdapter implements NativeClient.IResultCallback<Long> {
    final LibHandlerStub stub;
    final ILongCallback callback;

    LongResultCallbackAdapter(final LibHandlerStub stub, final ILongCallback callback) {
        this.stub = stub;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Long aLong) {
        if (this.callback != null) {
            try {
                this.callback.onComplete(aLong);
            } catch (final RemoteException e) {
                LibHandlerStub.handleRemoteException(this.stub, e);
            }
        }
    }

    @Override
    public void onError(int errorCode) {
        if (this.callback != null) {
            try {
                this.callback.onFailure(errorCode);
            } catch (final RemoteException e) {
                LibHandlerStub.handleRemoteException(this.stub, e);
            }
        }
    }
}
