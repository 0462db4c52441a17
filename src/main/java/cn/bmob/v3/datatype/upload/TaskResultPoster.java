/*
 * Uses the same posting pattern as ResultPoster but is owned by an Uploader: onResult queues a
 * ResultRunner through CallbackPoster.post, and that runner tolerates a null listener.
 */
package cn.bmob.v3.datatype.upload;

import cn.bmob.v3.http.CallbackPoster;

final class TaskResultPoster implements ResultCallback {

    final ResultCallback listener;

    private Uploader task;

    TaskResultPoster(Uploader task, ResultCallback callback) {
        this.task = task;
        this.listener = callback;
    }


    @Override
    public final void onResult(boolean isSuccess, String result) {
        CallbackPoster.post(new ResultRunner(this, isSuccess, result));
    }
}
