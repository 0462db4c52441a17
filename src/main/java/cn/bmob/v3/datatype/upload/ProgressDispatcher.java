/*
 * Carries one done/total progress pair to ProgressPoster's listener when run, and does nothing if
 * that listener is null; ProgressPoster posts it through CallbackPoster.
 */
package cn.bmob.v3.datatype.upload;

final class ProgressDispatcher implements Runnable {

    private long done;

    private long total;

    private ProgressPoster uploader;

    ProgressDispatcher(ProgressPoster uploader, long done, long total) {
        this.uploader = uploader;
        this.done = done;
        this.total = total;
    }


    @Override
    public final void run() {
        if (uploader.listener != null) {
            uploader.listener.onProgress(done, total);
        }
    }
}
