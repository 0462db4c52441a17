/*
 * Turns a native publish acknowledgement into an OperationCallback outcome: code 0 means success,
 * and any other code goes to onError unchanged. The string and long arguments are ignored.
 */
package io.rong.imlib;

class PublishAckAdapter implements NativeObject.PublishAckListener {
    final NativeClient client;
    final NativeClient.OperationCallback callback;

    PublishAckAdapter(NativeClient client, NativeClient.OperationCallback callback) {
        this.client = client;
        this.callback = callback;
    }

    @Override
    public void operationComplete(int code, String s, long l) {
        if (callback == null) {
            return;
        }
        if (code == 0) {
            callback.onSuccess();
        } else {
            callback.onError(code);
        }
    }
}
