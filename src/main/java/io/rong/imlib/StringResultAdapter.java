/*
 * Adapts a native string result to an IPC IStringCallback: the string goes to onComplete, and an
 * error code goes to onFailure. A null IPC callback ignores both. A RemoteException thrown while
 * delivering is handed to the stub's reportRemoteError rather than propagated.
 */
package io.rong.imlib;

import android.os.RemoteException;

class StringResultAdapter implements NativeClient.IResultCallback<String> {
    final LibHandlerStub stub;
    final IStringCallback callback;

    StringResultAdapter(LibHandlerStub stub, IStringCallback callback) {
        this.stub = stub;
        this.callback = callback;
    }

    @Override
    public void onSuccess(String s) {
        if (callback != null) {
            try {
                callback.onComplete(s);
            } catch (RemoteException e) {
                stub.reportRemoteError(e);
            }
        }
    }

    @Override
    public void onError(int i) {
        if (callback != null) {
            try {
                callback.onFailure(i);
            } catch (RemoteException e) {
                stub.reportRemoteError(e);
            }
        }
    }
}
