/*
 * Lets a waiting thread collect a message list. Success stores the list in result.t and counts
 * down the latch; error only counts down, leaving result.t as it was. Either way, a thread blocked
 * on the latch is released.
 */
package io.rong.imlib;

import io.rong.imlib.model.Message;

import java.util.List;
import java.util.concurrent.CountDownLatch;

class MessagesQueryLatchCallback extends RongIMClient.ResultCallbackAdapter<List<Message>> {
    final RongIMClient client;
    final RongIMClient.ResultCallback.Result result;
    final CountDownLatch latch;

    MessagesQueryLatchCallback(RongIMClient client, RongIMClient.ResultCallback.Result result, CountDownLatch latch) {
        this.client = client;
        this.result = result;
        this.latch = latch;
    }

    @Override
    public void onError(RongIMClient.ErrorCode code) {
        this.latch.countDown();
    }

    @Override
    public void onSuccess(List<Message> value) {
        this.result.t = value;
        this.latch.countDown();
    }
}
