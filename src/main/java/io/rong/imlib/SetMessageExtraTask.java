/*
 * Runnable that stores an extra string on the message with the given id through the client's
 * libHandler and passes the boolean result to a ResultCallback. A null callback still lets the
 * write happen.
 */
package io.rong.imlib;

import android.os.RemoteException;

class SetMessageExtraTask implements Runnable {
    final RongIMClient client;
    final RongIMClient.ResultCallback callback;
    final int messageId;
    final String extra;

    SetMessageExtraTask(final RongIMClient client, final RongIMClient.ResultCallback callback, final int messageId, final String extra) {
        this.client = client;
        this.callback = callback;
        this.messageId = messageId;
        this.extra = extra;
    }

    @Override
    public void run() {
        // Without a connected libHandler nothing is written, and the caller is told
        // IPC_DISCONNECT.
        if (this.client.libHandler == null) {
            if (this.callback != null) {
                this.callback.onFail(RongIMClient.ErrorCode.IPC_DISCONNECT);
            }
        } else {
            try {
                final boolean result = this.client.libHandler.setMessageExtra(this.messageId, this.extra);
                if (this.callback != null) {
                    this.callback.onCallback(result);
                }
            } catch (final RemoteException e) {
                // A remote failure is reported the same way as a missing handler, so callers
                // cannot tell the two apart.
                e.printStackTrace();
                if (this.callback != null) {
                    this.callback.onFail(RongIMClient.ErrorCode.IPC_DISCONNECT);
                }
            }
        }
    }
}
