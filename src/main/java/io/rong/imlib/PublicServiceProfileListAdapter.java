/*
 * Relays a native PublicServiceProfileList result to a binder IResultCallback. Success wraps the
 * list in a RemoteModelWrap for onComplete, and an error code goes to onFailure.
 */
package io.rong.imlib;

import android.os.RemoteException;

import io.rong.imlib.model.PublicServiceProfileList;
import io.rong.imlib.model.RemoteModelWrap;

class PublicServiceProfileListAdapter implements NativeClient.IResultCallback<PublicServiceProfileList> {
    final LibHandlerStub stub;
    final IResultCallback callback;

    PublicServiceProfileListAdapter(LibHandlerStub stub, IResultCallback callback) {
        this.stub = stub;
        this.callback = callback;
    }

    @Override
    public void onSuccess(PublicServiceProfileList list) {
        // A null callback means the result is dropped silently, in both methods.
        if (this.callback != null) {
            // The wrap carries the list across the binder boundary as the callback's single
            // argument.
            RemoteModelWrap wrap = new RemoteModelWrap(list);
            try {
                this.callback.onComplete(wrap);
            } catch (RemoteException remoteException) {
                // A RemoteException is handed to handleRemoteException with the stub and is not rethrown.
                LibHandlerStub.handleRemoteException(this.stub, remoteException);
            }
        }
    }

    @Override
    public void onError(int errorCode) {
        if (this.callback != null) {
            try {
                this.callback.onFailure(errorCode);
            } catch (RemoteException remoteException) {
                LibHandlerStub.handleRemoteException(this.stub, remoteException);
            }
        }
    }
}
