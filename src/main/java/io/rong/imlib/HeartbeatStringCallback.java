/*
 * Handles a native string result by updating the stub and the heartbeat schedule, then forwards it
 * to a binder IStringCallback.
 */
package io.rong.imlib;

import android.os.RemoteException;

import io.rong.common.WakeLockUtils;

class HeartbeatStringCallback implements NativeClient.IResultCallback<String> {
    final LibHandlerStub stub;
    final IStringCallback callback;

    HeartbeatStringCallback(LibHandlerStub stub, IStringCallback callback) {
        this.stub = stub;
        this.callback = callback;
    }

    @Override
    public void onSuccess(String value) {
        // The currentUserId update and the next heartbeat both happen only when a callback is
        // present.
        if (this.callback != null) {
            // Set before onComplete so the stub already holds the value by the time the remote
            // side is told.
            this.stub.currentUserId = value;
            WakeLockUtils.startNextHeartbeat(this.stub.context);
            try {
                this.callback.onComplete(value);
            } catch (RemoteException remoteException) {
                LibHandlerStub.handleRemoteException(this.stub, remoteException);
            }
        }
    }

    @Override
    public void onError(int errorCode) {
        // The heartbeat is cancelled on every error, whether or not a callback exists.
        WakeLockUtils.cancelHeartbeat(this.stub.context);
        if (this.callback != null) {
            try {
                this.callback.onFailure(errorCode);
            } catch (RemoteException remoteException) {
                LibHandlerStub.handleRemoteException(this.stub, remoteException);
            }
        }
    }
}
