/*
 * Passes each native user-status update to IResultCallbackEx.onSuccess with the platform and
 * status strings unchanged; there is no error path.
 */
package io.rong.imlib;

class UserStatusForwarder implements NativeObject.UserStatusListener {
    final NativeClient client;
    final NativeClient.IResultCallbackEx callbackEx;

    UserStatusForwarder(NativeClient client, NativeClient.IResultCallbackEx callbackEx) {
        this.client = client;
        this.callbackEx = callbackEx;
    }

    @Override
    public void onStatusReceived(String platform, String status) {
        callbackEx.onSuccess(platform, status);
    }
}
