/*
 * Forwards the attach, success and error events of a native send to a remote ISendMessageCallback,
 * with the same Message and code. Each forward is skipped when the callback is null. A
 * RemoteException from the remote side goes to LibHandlerStub.handleRemoteException with the stub
 * instead of reaching the native caller.
 */
package io.rong.imlib;

import android.os.RemoteException;

import io.rong.imlib.model.Message;

class SendMessageCallbackProxy implements NativeClient.ISendMessageCallback<Message> {
    final LibHandlerStub stub;
    final ISendMessageCallback callback;

    SendMessageCallbackProxy(final LibHandlerStub stub, final ISendMessageCallback callback) {
        this.stub = stub;
        this.callback = callback;
    }

    @Override
    public void onAttached(Message message) {
        if (this.callback != null) {
            try {
                this.callback.onAttached(message);
            } catch (final RemoteException e) {
                LibHandlerStub.handleRemoteException(this.stub, e);
            }
        }
    }

    @Override
    public void onSuccess(Message message) {
        if (this.callback != null) {
            try {
                this.callback.onSuccess(message);
            } catch (final RemoteException e) {
                LibHandlerStub.handleRemoteException(this.stub, e);
            }
        }
    }

    @Override
    public void onError(Message message, int errorCode) {
        if (this.callback != null) {
            try {
                // The error code stays a raw int across the remote call.
                this.callback.onError(message, errorCode);
            } catch (final RemoteException e) {
                LibHandlerStub.handleRemoteException(this.stub, e);
            }
        }
    }
}
