/*
 * Stores a list of conversations into a shared Result holder and counts down the latch so a thread
 * waiting on it can read result.t. An error only counts down, leaving result.t as the caller set
 * it.
 */
package io.rong.imlib;

import io.rong.imlib.model.Conversation;

import java.util.List;
import java.util.concurrent.CountDownLatch;

class ConversationListCallback extends RongIMClient.ResultCallbackAdapter<List<Conversation>> {
    private final RongIMClient.ResultCallback.Result result;
    private final CountDownLatch latch;
    private final RongIMClient client;

    ConversationListCallback(RongIMClient client, RongIMClient.ResultCallback.Result result, CountDownLatch latch) {
        this.client = client;
        this.result = result;
        this.latch = latch;
    }

    @Override
    public void onError(RongIMClient.ErrorCode e) {
        latch.countDown();
    }

    @Override
    public void onSuccess(List<Conversation> conversations) {
        // A null list is stored as it is, so the waiter has to handle null.
        result.t = conversations;
        latch.countDown();
    }
}
