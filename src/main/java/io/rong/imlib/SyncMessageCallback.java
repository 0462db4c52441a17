/*
 * Stores a single Message into a shared Result holder and counts down the latch so a waiting
 * thread can read result.t. On error only the latch is released and result.t keeps its earlier
 * value.
 */
package io.rong.imlib;

import io.rong.imlib.model.Message;

import java.util.concurrent.CountDownLatch;

class SyncMessageCallback extends RongIMClient.ResultCallbackAdapter<Message> {

    private final CountDownLatch latch;
    private final RongIMClient.ResultCallback.Result result;
    private final RongIMClient client;

    SyncMessageCallback(RongIMClient client, RongIMClient.ResultCallback.Result result, CountDownLatch latch) {
        this.client = client;
        this.result = result;
        this.latch = latch;
    }

    @Override
    public void onError(RongIMClient.ErrorCode e) {
        latch.countDown();
    }

    @Override
    public void onSuccess(Message message) {
        // Written before countDown so the released thread sees the message.
        result.t = message;
        latch.countDown();
    }
}
