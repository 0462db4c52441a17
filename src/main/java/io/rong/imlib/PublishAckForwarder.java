/*
 * Turns a native publish acknowledgement into an OperationCallback result: code 0 means onSuccess,
 * and any other code is passed to onError. Nothing is reported when no callback was given.
 */
package io.rong.imlib;

class PublishAckForwarder implements NativeObject.PublishAckListener {
    final NativeClient client;
    final NativeClient.OperationCallback callback;

    PublishAckForwarder(NativeClient client, NativeClient.OperationCallback callback) {
        this.client = client;
        this.callback = callback;
    }

    @Override
    public void operationComplete(int code, String messageId, long timestamp) {
        if (this.callback != null) {
            if (code == 0) {
                this.callback.onSuccess();
            } else {
                this.callback.onError(code);
            }
        }
    }
}
