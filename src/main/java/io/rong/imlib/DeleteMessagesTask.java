/*
 * Deletes messages by their ids through the IPC client and passes the boolean reply to the
 * callback. With no IPC client, or on a RemoteException, the callback gets IPC_DISCONNECT instead.
 * A null callback is allowed and silences all reporting.
 */
package io.rong.imlib;

import android.os.RemoteException;

class DeleteMessagesTask implements Runnable {
    final RongIMClient client;
    final RongIMClient.ResultCallback callback;
    final int[] messageIds;

    DeleteMessagesTask(RongIMClient client,
                              RongIMClient.ResultCallback callback,
                              int[] messageIds) {
        this.client = client;
        this.callback = callback;
        this.messageIds = messageIds;
    }

    @Override
    public void run() {
        if (client.ipcClient == null) {
            if (callback != null) {
                callback.onFail(RongIMClient.ErrorCode.IPC_DISCONNECT);
            }
            return;
        }

        boolean deleteMessage;
        try {
            // All ids go in one remote call, and the single boolean covers the whole array.
            deleteMessage = client.ipcClient.deleteMessage(messageIds);
            if (callback != null) {
                callback.onCallback(deleteMessage);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onFail(RongIMClient.ErrorCode.IPC_DISCONNECT);
            }
        }

    }
}
