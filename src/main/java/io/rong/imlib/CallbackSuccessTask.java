/*
 * Wraps a success notification in a Runnable: run calls onSuccess on the stored callback, which
 * must be non-null.
 */
package io.rong.imlib;

class CallbackSuccessTask implements Runnable {
    final RongIMClient.Callback callback;

    CallbackSuccessTask(RongIMClient.Callback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.onSuccess();
    }
}
