/*
 * An OperationCallback for a receipt-status update. After a successful update, the message is
 * passed to the static readReceiptListener if one is set. A failure is only logged, and no
 * listener hears of it.
 */
package io.rong.imlib;

import io.rong.common.RLog;
import io.rong.imlib.model.Message;

class UpdateReceiptStatusCallback extends RongIMClient.OperationCallback {
    final Message message;
    final RongIMClient client;

    UpdateReceiptStatusCallback(RongIMClient client, Message message) {
        this.client = client;
        this.message = message;
    }

    @Override
    public void onSuccess() {
        if (RongIMClient.readReceiptListener != null) {
            // The message passed is the one given at construction.
            RongIMClient.readReceiptListener.onReadReceiptReceived(this.message);
        }

    }

    @Override
    public void onError(RongIMClient.ErrorCode errorCode) {
        RLog.e("RongIMClient", "RongIMClient : updateMessageReceiptStatus fail");
    }
}
