/*
 * Reports a cancelled media download to the holder's callback and then clears it, so a later
 * progress, success or error task finds no callback and does nothing.
 */
package io.rong.imlib;

class DownloadMediaCancelTask implements Runnable {
    final MediaDownloadHolder holder;

    DownloadMediaCancelTask(MediaDownloadHolder holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        if (this.holder.task.proxy.callback != null) {
            ((IRongCallback.IDownloadMediaFileCallback) this.holder.task.proxy.callback).onCanceled();
            this.holder.task.proxy.callback = null;
        }
    }
}
