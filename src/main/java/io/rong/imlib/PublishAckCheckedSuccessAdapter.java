/*
 * Turns a native publish acknowledgement into an OperationCallback call. errorMsg and id are not
 * forwarded, and a null callback ignores the ack.
 */
package io.rong.imlib;

class PublishAckCheckedSuccessAdapter implements NativeObject.PublishAckListener {
    final NativeClient client;
    final NativeClient.OperationCallback callback;

    PublishAckCheckedSuccessAdapter(final NativeClient client, final NativeClient.OperationCallback callback) {
        this.client = client;
        this.callback = callback;
    }

    @Override
    public void operationComplete(int code, String errorMsg, long id) {
        // Zero is the only success code. For example, code 3 leads to onError(3).
        if (code == 0) {
            final NativeClient.OperationCallback callback = this.callback;
            if (callback != null) {
                callback.onSuccess();
            }
        } else {
            final NativeClient.OperationCallback callback2 = this.callback;
            if (callback2 != null) {
                callback2.onError(code);
            }
        }
    }
}
