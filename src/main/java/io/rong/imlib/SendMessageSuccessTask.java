/*
 * Reports a successful send to the caller's ISendMessageCallback and then clears the proxy
 * callback. The relay posts it only while that callback is set.
 */
package io.rong.imlib;

class SendMessageSuccessTask implements Runnable {
    final SendMessageCallbackRelay relay;
    final io.rong.imlib.model.Message message;

    SendMessageSuccessTask(SendMessageCallbackRelay relay, io.rong.imlib.model.Message message) {
        this.relay = relay;
        this.message = message;
    }

    public void run() {
        ((IRongCallback.ISendMessageCallback) relay.task.proxy.callback).onSuccess(this.message);
        relay.task.proxy.callback = null;
    }
}
