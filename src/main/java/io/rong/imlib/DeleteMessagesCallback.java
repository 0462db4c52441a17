/*
 * Stores the boolean result of an asynchronous delete in a shared result holder and releases a
 * CountDownLatch, so a caller blocked on the latch can read the outcome afterwards.
 */
package io.rong.imlib;

import io.rong.common.RLog;

import java.util.concurrent.CountDownLatch;

class DeleteMessagesCallback extends RongIMClient.ResultCallbackAdapter<Boolean> {
    final RongIMClient client;
    final RongIMClient.ResultCallback.Result result;
    final CountDownLatch latch;

    DeleteMessagesCallback(RongIMClient client,
                           RongIMClient.ResultCallback.Result result,
                           CountDownLatch latch) {
        this.client = client;
        this.result = result;
        this.latch = latch;
    }

    @Override
    public void onSuccess(Boolean aBoolean) {
        if (aBoolean != null) {
            result.t = aBoolean;
        } else {
            RLog.e("RongIMClient", "deleteMessages deleteMessages is failure!");
        }
        // The latch is counted down even for a null result, so a waiting thread is released on
        // both paths of this method.
        latch.countDown();
    }

    @Override
    public void onError(RongIMClient.ErrorCode errorCode) {
        // An error leaves the result holder unchanged, and the waiter reads whatever value it
        // already held.
        latch.countDown();
    }

}
