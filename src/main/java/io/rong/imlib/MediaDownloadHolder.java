/*
 * Relays each download event from the service to the client by wrapping it in a matching task and
 * posting it through RongIMClient.postRunnable with the task's client. Progress is posted only
 * when the task's proxy has a callback.
 */
package io.rong.imlib;

/** The service's report on a download, handed to the caller on the main thread. */
class MediaDownloadHolder extends IDownloadMediaCallback.Stub {
    /**
     * The download this holder reports on. Its client chooses where tasks are posted, and its
     * proxy's callback decides whether progress is sent.
     */
    final DownloadMediaFileTask task;

    MediaDownloadHolder(DownloadMediaFileTask task) {
        this.task = task;
    }

    @Override
    public void onProgress(int progress) {
        if (task.proxy.callback != null) {
            RongIMClient.postRunnable(task.client, new DownloadMediaProgressTask(this, progress));
        }
    }

    @Override
    public void onComplete(String localPath) {
        RongIMClient.postRunnable(task.client, new DownloadMediaSuccessTask(this));
    }

    @Override
    public void onFailure(int errorCode) {
        RongIMClient.postRunnable(task.client, new DownloadMediaErrorTask(this, errorCode));
    }

    @Override
    public void onCanceled() {
        RongIMClient.postRunnable(task.client, new DownloadMediaCancelTask(this));
    }
}
