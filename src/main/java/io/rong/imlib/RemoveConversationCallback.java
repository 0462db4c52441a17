/*
 * Hands a Boolean removal result to a thread blocked on a CountDownLatch. A non-null success value
 * is stored in Result.t, a null one is only logged, and an error stores nothing. Each call counts
 * the latch down once, so the waiter is released on every path.
 */
package io.rong.imlib;

import io.rong.common.RLog;

import java.util.concurrent.CountDownLatch;

class RemoveConversationCallback extends RongIMClient.ResultCallbackAdapter<Boolean> {
    final RongIMClient client;
    final RongIMClient.ResultCallback.Result result;
    final CountDownLatch latch;

    RemoveConversationCallback(final RongIMClient client, final RongIMClient.ResultCallback.Result result,
                               final CountDownLatch latch) {
        this.client = client;
        this.result = result;
        this.latch = latch;
    }

    @Override
    public void onSuccess(Boolean aBoolean) {
        if (aBoolean != null) {
            this.result.t = aBoolean;
        } else {
            RLog.e("RongIMClient",
                "removeConversation removeConversation is failure!");
        }
        this.latch.countDown();
    }

    @Override
    public void onError(RongIMClient.ErrorCode errorCode) {
        this.latch.countDown();
    }
}
