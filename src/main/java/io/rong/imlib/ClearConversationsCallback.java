/*
 * Stores the Boolean result of a conversation-clearing call into a shared Result holder and
 * releases a waiting thread through the latch. Each path counts down exactly once; on error or a
 * null value result.t is left untouched, so the waiter sees whatever the caller put there
 * beforehand.
 */
package io.rong.imlib;

import io.rong.common.RLog;

import java.util.concurrent.CountDownLatch;

class ClearConversationsCallback extends RongIMClient.ResultCallbackAdapter<Boolean> {
    private final RongIMClient.ResultCallback.Result result;
    private final CountDownLatch latch;
    private final RongIMClient client;

    ClearConversationsCallback(RongIMClient client, RongIMClient.ResultCallback.Result result, CountDownLatch latch) {
        this.client = client;
        this.result = result;
        this.latch = latch;
    }

    @Override
    public void onSuccess(Boolean aBoolean) {
        if (aBoolean != null) {
            result.t = aBoolean;
        } else {
            RLog.e("RongIMClient", "clearConversations clearConversations is failure!");
        }
        // Counting down after the write means a thread released from await already sees the stored
        // value.
        latch.countDown();
    }

    @Override
    public void onError(RongIMClient.ErrorCode e) {
        latch.countDown();
    }
}
