/*
 * Delivers the result of a remote chat room info request to the caller's ResultCallback, which is
 * held on the originating ChatRoomInfoTask's proxy. After one completion or failure the callback
 * is set to null, so any later report is ignored.
 */
package io.rong.imlib;

import android.os.RemoteException;

import io.rong.imlib.model.ChatRoomInfo;
import io.rong.imlib.model.RemoteModelWrap;

class ChatRoomInfoCallback extends IResultCallback.Stub {
    final ChatRoomInfoTask task;

    ChatRoomInfoCallback(ChatRoomInfoTask task) {
        this.task = task;
    }

    public void onComplete(RemoteModelWrap chatroomInfoWrap) throws RemoteException {
        // A null wrap reaches the caller as a null result, not as a failure.
        ChatRoomInfo chatRoomInfo = null;
        if (chatroomInfoWrap != null) {
            chatRoomInfo = (ChatRoomInfo) chatroomInfoWrap.getContent();
            // Stamps the member order that the task requested onto the returned info before
            // handing it on.
            chatRoomInfo.setMemberOrder(task.memberOrder);
        }
        if (this.task.proxy.callback != null) {
            ((RongIMClient.ResultCallback) this.task.proxy.callback).onCallback(chatRoomInfo);
            this.task.proxy.callback = null;
        }
    }

    public void onFailure(int errCode) throws RemoteException {
        if (this.task.proxy.callback != null) {
            ((RongIMClient.ResultCallback) this.task.proxy.callback).onFail(errCode);
            this.task.proxy.callback = null;
        }
    }
}
