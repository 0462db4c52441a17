/*
 * Reports a finished media download to the holder's callback and then clears it, making success
 * the last call it receives. Nothing happens if the callback is already cleared.
 */
package io.rong.imlib;

class DownloadMediaSuccessTask implements Runnable {
    final MediaDownloadHolder holder;

    DownloadMediaSuccessTask(MediaDownloadHolder holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        if (holder.task.proxy.callback != null) {
            ((IRongCallback.IDownloadMediaFileCallback) holder.task.proxy.callback).onSuccess();
            holder.task.proxy.callback = null;
        }
    }
}
