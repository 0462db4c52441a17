/*
 * Defers result delivery: each onResult call is wrapped in a ResultDispatcher and passed to
 * CallbackPoster.post, so listener is invoked by whatever runs posted tasks.
 */
package cn.bmob.v3.datatype.upload;

import cn.bmob.v3.http.CallbackPoster;

final class ResultPoster implements ResultCallback {

    final ResultCallback listener;

    private UploadTask task;

    ResultPoster(UploadTask task, ResultCallback callback) {
        this.task = task;
        this.listener = callback;
    }


    @Override
    public final void onResult(boolean isSuccess, String result) {
        CallbackPoster.post(new ResultDispatcher(this, isSuccess, result));
    }
}
