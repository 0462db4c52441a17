/*
 * Forwards the native create-discussion result to an IResultCallback, passing the error code or
 * the returned string on unchanged. A null callback makes both calls do nothing.
 */
package io.rong.imlib;

class CreateDiscussionCallbackForwarder implements NativeObject.CreateDiscussionCallback {
    final NativeClient client;
    final NativeClient.IResultCallback callback;

    CreateDiscussionCallbackForwarder(NativeClient client, NativeClient.IResultCallback callback) {
        this.client = client;
        this.callback = callback;
    }

    @Override
    public void OnError(int code) {
        if (this.callback != null) {
            this.callback.onError(code);
        }
    }

    @Override
    public void OnSuccess(String topic) {
        if (this.callback != null) {
            this.callback.onSuccess(topic);
        }
    }
}
