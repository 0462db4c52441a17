/*
 * Adapts a file-transfer PauseCallback to a remote IOperationCallback. A pause completes the
 * operation, and an error fails it with the same code. RemoteExceptions from the remote side are
 * printed and not rethrown.
 */
package io.rong.imlib;

import android.os.RemoteException;

import io.rong.imlib.filetransfer.PauseCallback;

class FileTransferPauseCallback implements PauseCallback {
    final LibHandlerStub stub;
    final IOperationCallback callback;

    FileTransferPauseCallback(LibHandlerStub stub, IOperationCallback callback) {
        this.stub = stub;
        this.callback = callback;
    }

    public void onError(int errCode) {
        try {
            this.callback.onFailure(errCode);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * The paused object is ignored. Only completion is signalled.
     */
    public void onPaused(Object arg0) {
        try {
            this.callback.onComplete();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}
