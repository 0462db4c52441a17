/*
 * Hands a Conversation to a thread waiting on a CountDownLatch. Success stores the conversation in
 * the shared Result holder, while both success and error count the latch down to release the
 * waiter.
 */
package io.rong.imlib;

import io.rong.imlib.model.Conversation;

import java.util.concurrent.CountDownLatch;

class GetConversationCallback extends RongIMClient.ResultCallbackAdapter<Conversation> {
    final RongIMClient client;
    final RongIMClient.ResultCallback.Result result;
    final CountDownLatch latch;

    GetConversationCallback(final RongIMClient client, final RongIMClient.ResultCallback.Result result,
                            final CountDownLatch latch) {
        this.client = client;
        this.result = result;
        this.latch = latch;
    }

    @Override
    public void onSuccess(Conversation conversation) {
        this.result.t = conversation;
        this.latch.countDown();
    }

    @Override
    public void onError(RongIMClient.ErrorCode errorCode) {
        // No value is stored, so the waiter wakes to whatever result.t already held.
        this.latch.countDown();
    }
}
