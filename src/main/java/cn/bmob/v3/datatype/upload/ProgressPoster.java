/*
 * Defers progress updates: each onProgress call wraps its values in a ProgressDispatcher and hands
 * it to CallbackPoster.post, so listener runs wherever that poster executes tasks.
 */
package cn.bmob.v3.datatype.upload;

import cn.bmob.v3.http.CallbackPoster;

final class ProgressPoster implements ProgressCallback {

    final ProgressCallback listener;

    private UploadTask task;

    ProgressPoster(UploadTask task, ProgressCallback callback) {
        this.task = task;
        this.listener = callback;
    }


    @Override
    public final void onProgress(long done, long total) {
        CallbackPoster.post(new ProgressDispatcher(this, done, total));
    }
}
