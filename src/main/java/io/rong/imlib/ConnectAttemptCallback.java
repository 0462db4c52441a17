/*
 * Receives the outcome of one connection attempt and either reports it through handler.callback or
 * asks the handler to try again. attempt counts the attempts made so far and is compared with the
 * number of connection entries.
 */
package io.rong.imlib;

import io.rong.common.RLog;

class ConnectAttemptCallback implements NativeClient.ConnectResultCallback<String> {
    final NativeClient.ConnectAttemptHandler handler;
    final int attempt;

    ConnectAttemptCallback(NativeClient.ConnectAttemptHandler handler, int attempt) {
        this.handler = handler;
        this.attempt = attempt;
    }

    @Override
    public void onSuccess(String userId) {
        RLog.d("NativeClient", "[connect] tryConnect::onSuccess userId = " + userId);
        this.handler.callback.onSuccess(userId);
    }

    @Override
    public void onError(int errorCode) {
        RLog.d("NativeClient", "[connect] tryConnect::onError code = " + errorCode + ", times = " + this.attempt + ", connectionEntries.length = " + this.handler.connectionEntries.length);
        // Give up when canceled or when every connection entry has been tried
        if (this.handler.canceled || this.attempt >= this.handler.connectionEntries.length) {
            this.handler.callback.onError(errorCode);
            return;
        }
        // Retries by posting a message, with no delay, whose what is the attempt count. With three
        // entries, an error on attempt 1 posts message 1, while an error on attempt 3 goes to
        // callback.onError.
        this.handler.sendEmptyMessageDelayed(this.attempt, 0L);
    }

    @Override
    public void onTerminal(int errorCode) {
        RLog.d("NativeClient", "[connect] tryConnect::onTerminal code = " + errorCode + ", times = " + this.attempt + ", connectionEntires.length = " + this.handler.connectionEntries.length);
        // A terminal error skips any retry, even when entries remain.
        this.handler.callback.onError(errorCode);
    }
}
