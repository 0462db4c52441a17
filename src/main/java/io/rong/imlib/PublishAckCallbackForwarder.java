package io.rong.imlib;

/**
 * Maps a native publish acknowledgement onto an OperationCallback. A zero opStatus is reported as
 * success, and a non-zero opStatus is passed to onError unchanged.
 */
class PublishAckCallbackForwarder implements NativeObject.PublishAckListener {
    final NativeClient client;
    final NativeClient.OperationCallback callback;

    PublishAckCallbackForwarder(NativeClient client, NativeClient.OperationCallback callback) {
        this.client = client;
        this.callback = callback;
    }

    public void operationComplete(int opStatus, String messageId, long timestamp) {
        // The message id and timestamp are discarded, and a null callback drops the ack.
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
