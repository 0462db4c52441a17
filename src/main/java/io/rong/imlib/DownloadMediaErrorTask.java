/*
 * Maps the raw error code with ErrorCode.valueOf, reports it as the download's final result, then
 * clears the shared callback so it fires once. A callback that is already cleared is skipped.
 */
package io.rong.imlib;

class DownloadMediaErrorTask implements Runnable {
    final MediaDownloadHolder holder;
    final int errorCode;

    DownloadMediaErrorTask(MediaDownloadHolder holder, int errorCode) {
        this.holder = holder;
        this.errorCode = errorCode;
    }

    @Override
    public void run() {
        if (this.holder.task.proxy.callback != null) {
            ((IRongCallback.IDownloadMediaFileCallback) this.holder.task.proxy.callback).onError(RongIMClient.ErrorCode.valueOf(this.errorCode));
            this.holder.task.proxy.callback = null;
        }
    }
}
