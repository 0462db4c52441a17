/*
 * Adapts a native publish ack to an OperationCallback. Status 0 calls onSuccess and any other
 * status goes to onError unchanged. statusReason and messageId are ignored, and a null callback
 * drops the ack.
 */
package io.rong.imlib;

class NativeOperationAckAdapter implements NativeObject.PublishAckListener {
    final NativeClient.OperationCallback callback;
    final NativeClient client;

    NativeOperationAckAdapter(NativeClient client, NativeClient.OperationCallback callback) {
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
