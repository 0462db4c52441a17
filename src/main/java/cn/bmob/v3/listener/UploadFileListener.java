package cn.bmob.v3.listener;

import cn.bmob.v3.exception.BmobException;

/**
 * Callback of a file upload, called on the main thread: the progress in percent as the parts are
 * sent, then done with null when the file is stored, or with the error.
 */
public abstract class UploadFileListener extends BmobCallback {

    public abstract void done(BmobException e);

    /** Percent of the file's parts sent so far; does nothing unless overridden. */
    public void onProgress(int value) {
    }
}
