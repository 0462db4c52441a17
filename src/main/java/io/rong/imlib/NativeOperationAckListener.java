/*
 * Turns a native publish ack into an OperationCallback call. Status 0 gives onSuccess, and any
 * nonzero status is passed to onError. The reason text and message id are unused, and a null
 * callback ignores the ack.
 */
package io.rong.imlib;

class NativeOperationAckListener implements NativeObject.PublishAckListener {
    final NativeClient.OperationCallback callback;
    final NativeClient client;

    NativeOperationAckListener(NativeClient client, NativeClient.OperationCallback callback) {
        this.client = client;
        this.callback = callback;
    }

    @Override
    public void operationComplete(int status, String statusReason, long messageId) {
        if (status == 0) {
            if (this.callback != null) {
                this.callback.onSuccess();
            }
        } else if (this.callback != null) {
            this.callback.onError(status);
        }
    }
}
