/*
 * Runnable that asks the lib handler for remote history messages of one conversation, sent before
 * the given time and limited to count, and passes this task to a RemoteHistoryCallbackStub that
 * delivers the list. Failures before the call is accepted are reported here as IPC_DISCONNECT and
 * the proxy callback is cleared, so the stub and this task never both report.
 */
package io.rong.imlib;

import android.os.RemoteException;

import java.util.List;

import io.rong.imlib.ipc.IpcCallbackProxy;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

class GetRemoteHistoryTask implements Runnable {
    private final RongIMClient client;
    /**
     * Left package-visible because RemoteHistoryCallbackStub reads and clears proxy.callback
     * through this task.
     */
    final IpcCallbackProxy proxy;
    private final String targetId;
    private final Conversation.ConversationType type;
    private final long time;
    private final int count;

    GetRemoteHistoryTask(RongIMClient client, IpcCallbackProxy proxy, Conversation.ConversationType type, String targetId, long time, int count) {
        this.client = client;
        this.proxy = proxy;
        this.type = type;
        this.targetId = targetId;
        this.time = time;
        this.count = count;
    }

    @Override
    public void run() {
        if (client.libHandler == null) {
            if (proxy.callback != null) {
                ((RongIMClient.ResultCallback<List<Message>>) proxy.callback).onFail(RongIMClient.ErrorCode.IPC_DISCONNECT);
                proxy.callback = null;
            }
            return;
        }

        // Only type and target id are set; they are all the remote query needs to identify the
        // conversation.
        Conversation conversation = new Conversation();
        conversation.setConversationType(type);
        conversation.setTargetId(targetId);

        try {
            // The stub holds this task rather than the callback, so it reads proxy.callback at
            // delivery time and sees it already cleared if a failure was reported first.
            client.libHandler.getRemoteHistoryMessages(conversation, time, count, new RemoteHistoryCallbackStub(this));
        } catch (RemoteException e) {
            e.printStackTrace();
            if (proxy.callback != null) {
                ((RongIMClient.ResultCallback<List<Message>>) proxy.callback).onFail(RongIMClient.ErrorCode.IPC_DISCONNECT);
                proxy.callback = null;
            }
        }
    }
}
