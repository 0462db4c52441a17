/*
 * Binder stub that receives incoming messages from the remote side and logs each one. It first
 * offers the message to client.onReceivedMessages, and only if that returns false is it passed to
 * the static receiveMessageListener. onTransact logs a RuntimeException and rethrows it.
 */
package io.rong.imlib;

import android.os.Parcel;
import android.os.RemoteException;

import io.rong.common.RLog;
import io.rong.imlib.model.Message;

class ReceiveMessageListenerStub extends OnReceiveMessageListener.Stub {
    final RongIMClient client;

    ReceiveMessageListenerStub(RongIMClient client) {
        this.client = client;
    }

    @Override
    public boolean onReceived(Message message, int leftCount, boolean syncOfflineMsg, int source) throws RemoteException {
        RLog.i("RongIMClient", "onReceived : " + message.getTargetId() + " " + message.getObjectName() + ", " +
                leftCount + " " + source + ", sender = " + message.getSenderUserId() + ", uid = " + message.getUId());
        if (!client.onReceivedMessages(message, leftCount, syncOfflineMsg, source) && RongIMClient.receiveMessageListener != null) {
            // The listener receives leftCount minus source, not leftCount itself. For example,
            // leftCount 5 with source 1 reports 4.
            RongIMClient.receiveMessageListener.onReceived(message, leftCount - source);
        }
        // The remote caller always gets false, whichever path handled the message.
        return false;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        try {
            return super.onTransact(code, data, reply, flags);
        } catch (RuntimeException e) {
            RLog.e("RongIMClient", "setOnReceiveMessageListener Unexpected remote exception", e);
            throw e;
        }
    }
}
