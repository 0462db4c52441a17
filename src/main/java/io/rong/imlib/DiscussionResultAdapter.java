/*
 * Passes a native Discussion lookup result to a binder IResultCallback. Success wraps the
 * Discussion in a RemoteModelWrap for onComplete, and an error sends the code to onFailure.
 */
package io.rong.imlib;

import android.os.RemoteException;

import io.rong.imlib.model.Discussion;
import io.rong.imlib.model.RemoteModelWrap;

class DiscussionResultAdapter implements NativeClient.IResultCallback<Discussion> {
    final LibHandlerStub stub;
    final IResultCallback callback;

    DiscussionResultAdapter(LibHandlerStub stub, IResultCallback callback) {
        this.stub = stub;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Discussion value) {
        // With no callback the result is dropped; a null Discussion is still wrapped and sent.
        if (this.callback != null) {
            RemoteModelWrap wrap = new RemoteModelWrap(value);
            try {
                this.callback.onComplete(wrap);
            } catch (RemoteException remoteException) {
                // A RemoteException from the binder call is handed to LibHandlerStub.handleRemoteException
                // with the stub and is not rethrown.
                LibHandlerStub.handleRemoteException(this.stub, remoteException);
            }
        }
    }

    @Override
    public void onError(int errorCode) {
        if (this.callback != null) {
            try {
                // A RemoteException while reporting an error takes the same route as on the
                // success path.
                this.callback.onFailure(errorCode);
            } catch (RemoteException remoteException) {
                LibHandlerStub.handleRemoteException(this.stub, remoteException);
            }
        }
    }
}
