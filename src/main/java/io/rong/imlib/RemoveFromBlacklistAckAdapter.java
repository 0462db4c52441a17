/*
 * Turns the native layer's publish acknowledgement for a blacklist removal into a success or error
 * call on the given operation callback; the message text and id in the acknowledgement are not
 * passed on.
 */
package io.rong.imlib;

class RemoveFromBlacklistAckAdapter implements NativeObject.PublishAckListener {
    final NativeClient client;
    final NativeClient.OperationCallback callback;

    RemoveFromBlacklistAckAdapter(final NativeClient client, final NativeClient.OperationCallback callback) {
        this.client = client;
        this.callback = callback;
    }

    @Override
    public void operationComplete(int code, String errorMsg, long id) {
        // Unlike the null-guarded adapters, callback must be non-null here. Code 0 is success.
        if (code == 0) {
            this.callback.onSuccess();
        } else {
            this.callback.onError(code);
        }
    }
}
