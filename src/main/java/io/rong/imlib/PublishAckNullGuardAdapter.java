/*
 * Turns a native publish acknowledgement into an OperationCallback call after one null check on
 * the callback. Code 0 calls onSuccess and any other code calls onError with that code. errorMsg
 * and id are dropped.
 */
package io.rong.imlib;

class PublishAckNullGuardAdapter implements NativeObject.PublishAckListener {
    final NativeClient client;
    final NativeClient.OperationCallback callback;

    PublishAckNullGuardAdapter(final NativeClient client, final NativeClient.OperationCallback callback) {
        this.client = client;
        this.callback = callback;
    }

    @Override
    public void operationComplete(int code, String errorMsg, long id) {
        if (this.callback != null) {
            if (code == 0) {
                this.callback.onSuccess();
            } else {
                this.callback.onError(code);
            }
        }
    }
}
