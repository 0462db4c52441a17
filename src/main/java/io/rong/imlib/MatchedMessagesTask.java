/*
 * Fetches messages in one conversation, selected by start time, limit and flag, from the client's
 * remote handler, and hands the list to the result callback on the running thread. The callback is
 * held directly and never cleared. A null callback means the result or failure is dropped without
 * notice.
 */
package io.rong.imlib;

import android.os.RemoteException;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.util.List;

class MatchedMessagesTask implements Runnable {
    final RongIMClient client;
    final RongIMClient.ResultCallback callback;
    final String targetId;
    final Conversation.ConversationType conversationType;
    /**
     * startTime, limit and flag are passed unchanged to getMatchedMessages. Any checks on their
     * ranges are left to the handler.
     */
    final long startTime;
    final int limit;
    final int flag;

    MatchedMessagesTask(RongIMClient client, RongIMClient.ResultCallback callback, String targetId, Conversation.ConversationType conversationType, long startTime, int limit, int flag) {
        this.client = client;
        this.callback = callback;
        this.targetId = targetId;
        this.conversationType = conversationType;
        this.startTime = startTime;
        this.limit = limit;
        this.flag = flag;
    }

    public void run() {
        // A missing handler is reported as IPC_DISCONNECT, as sibling tasks do.
        if (client.libHandler == null) {
            if (callback != null) {
                callback.onFail(RongIMClient.ErrorCode.IPC_DISCONNECT);
            }
            return;
        }
        try {
            // Only the conversation type is converted, to its int value. A null list from the
            // handler reaches the callback as is.
            List<Message> messages = client.libHandler.getMatchedMessages(targetId, conversationType.getValue(), startTime, limit, flag);
            if (callback != null) {
                callback.onCallback(messages);
            }
        } catch (RemoteException e) {
            // Remote failures are printed and reported to the callback.
            e.printStackTrace();
            if (callback != null) {
                callback.onFail(RongIMClient.ErrorCode.IPC_DISCONNECT);
            }
        }
    }
}
