/*
 * Relays push-setting results from the native layer to an IResultCallbackEx, passing on unchanged
 * either the error code or the version string and integer timestamp.
 */
package io.rong.imlib;

class PushSettingForwarder implements NativeObject.PushSettingListener {
    final NativeClient client;
    final NativeClient.IResultCallbackEx callbackEx;

    PushSettingForwarder(NativeClient client, NativeClient.IResultCallbackEx callbackEx) {
        this.client = client;
        this.callbackEx = callbackEx;
    }

    @Override
    public void OnError(int errCode) {
        callbackEx.onError(errCode);
    }

    @Override
    public void OnSuccess(String version, int timestamp) {
        callbackEx.onSuccess(version, timestamp);
    }
}
