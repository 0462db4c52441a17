/*
 * Updates the receipt status of a message, named by its UId and conversation type, with a
 * timestamp through the IPC client, and turns the boolean reply into an operation outcome. A
 * missing IPC client or a RemoteException reports IPC_DISCONNECT, while a false reply fails with
 * UNKNOWN. A null callback is tolerated on every path.
 */
package io.rong.imlib;

import android.os.RemoteException;

import io.rong.imlib.model.Conversation;

class UpdateReceiptStatusTask implements Runnable {
    final RongIMClient client;
    final RongIMClient.OperationCallback callback;
    final long timestamp;
    final String messageUId;
    final Conversation.ConversationType conversationType;

    /**
     * The parameter order (messageUId, conversationType, timestamp) differs from the field order,
     * so callers must follow this list.
     */
    UpdateReceiptStatusTask(RongIMClient client,
                            RongIMClient.OperationCallback callback,
                            String messageUId,
                            Conversation.ConversationType conversationType,
                            long timestamp) {
        this.client = client;
        this.callback = callback;
        this.messageUId = messageUId;
        this.conversationType = conversationType;
        this.timestamp = timestamp;
    }

    @Override
    public void run() {
        if (client.ipcClient == null) {
            if (callback != null) {
                callback.onFail(RongIMClient.ErrorCode.IPC_DISCONNECT);
            }
            return;
        }
        boolean success;
        try {
            // The conversation type is sent as its integer value and the timestamp as the
            // unchanged long. Only a true reply counts as success.
            success = client.ipcClient.updateMessageReceiptStatus(messageUId, conversationType.getValue(), timestamp);
            if (success) {
                if (callback != null) {
                    callback.onCallback();
                }
            } else {
                if (callback != null) {
                    callback.onFail(RongIMClient.ErrorCode.UNKNOWN);
                }
            }
        } catch (RemoteException e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onFail(RongIMClient.ErrorCode.IPC_DISCONNECT);
            }
        }

    }
}
