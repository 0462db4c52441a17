/*
 * Holds one download progress value in a Runnable. Run hands it to the callback's onProgress, and
 * the callback must be non-null.
 */
package io.rong.imlib;

class DownloadProgressTask implements Runnable {
    final RongIMClient.DownloadMediaCallback callback;
    final int progress;
    DownloadProgressTask(RongIMClient.DownloadMediaCallback callback, int progress) {
        this.callback = callback;
        this.progress = progress;
    }

    @Override
    public void run() {
        callback.onProgress(progress);
    }
}
