package io.rong.imlib;

/**
 * Relays a native publish acknowledgement to an OperationCallback. opStatus 0 means success, and
 * any other value is forwarded as the error code.
 */
class PublishAckCallbackRelay implements NativeObject.PublishAckListener {
    final NativeClient client;
    final NativeClient.OperationCallback callback;

    PublishAckCallbackRelay(NativeClient client, NativeClient.OperationCallback callback) {
        this.client = client;
        this.callback = callback;
    }

    public void operationComplete(int opStatus, String messageId, long timestamp) {
        // Nothing is reported when no callback was supplied. messageId and timestamp are ignored.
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
