/*
 * Fetches the newest messages of one conversation through the IPC handler and hands the list to a
 * ResultCallback. Unlike the proxy-based tasks, it holds the callback directly and never clears
 * it; a null callback simply receives nothing.
 */
package io.rong.imlib;

import android.os.RemoteException;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.util.List;

class GetNewestMessagesTask implements Runnable {
    final RongIMClient client;
    final RongIMClient.ResultCallback callback;
    final Conversation.ConversationType conversationType;
    final String targetId;
    final int count;

    GetNewestMessagesTask(RongIMClient client, RongIMClient.ResultCallback callback, Conversation.ConversationType conversationType, String targetId, int i) {
        this.client = client;
        this.callback = callback;
        this.conversationType = conversationType;
        this.targetId = targetId;
        this.count = i;
    }

    @Override
    public void run() {
        if (this.client.libHandler == null) {
            if (this.callback != null) {
                this.callback.onFail(RongIMClient.ErrorCode.IPC_DISCONNECT);
            }
        } else {
            // The handler takes a Conversation, so a temporary one is built that carries only the
            // type and the target id.
            Conversation conversation = new Conversation();
            conversation.setConversationType(this.conversationType);
            conversation.setTargetId(this.targetId);
            try {
                // The call returns synchronously, and whatever list it returns goes unchanged to
                // onCallback.
                List<Message> messages = this.client.libHandler.getNewestMessages(conversation, this.count);
                if (this.callback != null) {
                    this.callback.onCallback(messages);
                }
            } catch (RemoteException remoteException) {
                // A binder failure has its stack trace printed and is then reported as
                // IPC_DISCONNECT.
                remoteException.printStackTrace();
                if (this.callback != null) {
                    this.callback.onFail(RongIMClient.ErrorCode.IPC_DISCONNECT);
                }
            }
        }
    }
}
