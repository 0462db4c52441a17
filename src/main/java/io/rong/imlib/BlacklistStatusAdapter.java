/*
 * Bridges a native blacklist-status result to an IPC integer callback. Success passes the status's
 * integer value to onComplete, and an error passes its code to onFailure. A null callback drops
 * both outcomes, and a RemoteException raised while delivering goes to the stub's
 * reportRemoteError instead of propagating.
 */
package io.rong.imlib;

import android.os.RemoteException;

class BlacklistStatusAdapter implements NativeClient.IResultCallback<NativeClient.BlacklistStatus> {
    final LibHandlerStub stub;
    final IIntegerCallback callback;

    BlacklistStatusAdapter(LibHandlerStub stub, IIntegerCallback callback) {
        this.stub = stub;
        this.callback = callback;
    }

    @Override
    public void onSuccess(NativeClient.BlacklistStatus blacklistStatus) {
        if (callback != null) {
            try {
                callback.onComplete(blacklistStatus.getValue());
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
