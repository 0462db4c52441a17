package io.rong.imlib;

class DownloadMediaProgressTask implements Runnable {
    final MediaDownloadHolder holder;
    final int progress;

    DownloadMediaProgressTask(MediaDownloadHolder holder, int progress) {
        this.holder = holder;
        this.progress = progress;
    }

    /**
     * The callback is kept for further progress and the final result. It may already be cleared.
     */
    @Override
    public void run() {
        if (this.holder.task.proxy.callback != null) {
            ((IRongCallback.IDownloadMediaFileCallback) this.holder.task.proxy.callback).onProgress(this.progress);
        }
    }
}
