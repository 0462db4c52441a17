/*
 * Forwards messages received by the native client to a remote OnReceiveMessageListener. Each one
 * is passed with its remaining count, offline flag and offset, while hasPackage is dropped.
 */
package io.rong.imlib;

import android.os.RemoteException;

import io.rong.imlib.model.Message;

class ReceiveMessageListenerAdapter implements NativeClient.OnReceiveMessageListener {
    final LibHandlerStub stub;
    final io.rong.imlib.OnReceiveMessageListener listener;

    ReceiveMessageListenerAdapter(LibHandlerStub stub, io.rong.imlib.OnReceiveMessageListener listener) {
        this.stub = stub;
        this.listener = listener;
    }

    public void onReceived(Message message, int left, boolean hasPackage, boolean offline, int nOffset) {
        try {
            this.listener.onReceived(message, left, offline, nOffset);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}
