/*
 * AIDL result stub that delivers the remote history list to the ResultCallback held in the
 * GetRemoteHistoryTask proxy. Both paths clear proxy.callback after calling it, so the caller gets
 * at most one result, and nothing is delivered if the task already failed and cleared it.
 */
package io.rong.imlib;

import android.os.RemoteException;

import java.util.List;

import io.rong.imlib.model.Message;
import io.rong.imlib.model.RemoteModelWrap;
import io.rong.imlib.model.RongListWrap;

class RemoteHistoryCallbackStub extends IResultCallback.Stub {
    private GetRemoteHistoryTask task;

    RemoteHistoryCallbackStub(GetRemoteHistoryTask task) {
        this.task = task;
    }

    @Override
    public void onComplete(RemoteModelWrap model) throws RemoteException {
        if (task.proxy.callback != null) {
            // Only a RongListWrap payload yields a list; a null model, null content or any other
            // type is delivered as onCallback(null), a success with no list rather than a failure.
            if (model != null && model.getContent() != null && model.getContent() instanceof RongListWrap) {
                RongListWrap wrap = (RongListWrap) model.getContent();
                ((RongIMClient.ResultCallback<List<Message>>) task.proxy.callback).onCallback(wrap.getList());
            } else {
                ((RongIMClient.ResultCallback<List<Message>>) task.proxy.callback).onCallback(null);
            }
            task.proxy.callback = null;
        }
    }

    @Override
    public void onFailure(int code) throws RemoteException {
        if (task.proxy.callback != null) {
            ((RongIMClient.ResultCallback<List<Message>>) task.proxy.callback).onFail(RongIMClient.ErrorCode.valueOf(code));
            task.proxy.callback = null;
        }
    }
}
