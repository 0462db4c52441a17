/*
 * Turns a native acknowledgement into an IResultCallbackEx result: code 0 calls onSuccess with
 * both values, and any other code calls onError with that code.
 */
package io.rong.imlib;

class BizAckForwarder implements NativeObject.BizAckListener {
    final NativeClient client;
    final NativeClient.IResultCallbackEx callbackEx;

    BizAckForwarder(NativeClient client, NativeClient.IResultCallbackEx callbackEx) {
        this.client = client;
        this.callbackEx = callbackEx;
    }

    @Override
    public void operationComplete(int code, int i1) {
        if (code == 0) {
            callbackEx.onSuccess(code, i1);
        } else {
            callbackEx.onError(code);
        }
    }
}
