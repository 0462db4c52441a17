/*
 * Forwards each progress update unchanged to the wrapped ProgressCallback on the calling thread;
 * the UploadTask reference is only stored.
 */
package cn.bmob.v3.datatype.upload;

final class ProgressForwarder implements ProgressCallback {

    private UploadTask task;

    private ProgressCallback listener;

    ProgressForwarder(UploadTask task, ProgressCallback callback) {
        this.task = task;
        this.listener = callback;
    }


    @Override
    public final void onProgress(long done, long total) {
        listener.onProgress(done, total);
    }
}
