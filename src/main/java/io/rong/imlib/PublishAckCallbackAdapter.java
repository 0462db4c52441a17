package io.rong.imlib;

/**
 * Converts a native publish acknowledgement into an OperationCallback result. An opStatus of 0
 * calls onSuccess, and any other value goes to onError. messageId and timestamp are not used.
 */
class PublishAckCallbackAdapter implements NativeObject.PublishAckListener {
    final NativeClient client;
    final NativeClient.OperationCallback callback;

    PublishAckCallbackAdapter(NativeClient client, NativeClient.OperationCallback callback) {
        this.client = client;
        this.callback = callback;
    }

    public void operationComplete(int opStatus, String messageId, long timestamp) {
        // A null callback ignores the acknowledgement.
        if (this.callback == null) {
            return;
        }
        if (opStatus == 0) {
            this.callback.onSuccess();
        } else {
            this.callback.onError(opStatus);
        }
    }
}
