/*
 * Turns done/total progress into a whole percentage for the job's UploadFileListener.
 */
package cn.bmob.v3.datatype.upload;

import cn.bmob.v3.listener.UploadFileListener;

final class UploadProgressListener implements ProgressCallback {

    private FileUploadJob task;

    UploadProgressListener(FileUploadJob task) {
        this.task = task;
    }


    @Override
    public final void onProgress(long done, long total) {
        // Integer division truncates, so done 512 and total 2048 give 25; a total of 0 throws
        // ArithmeticException.
        int progress = (int) (done * 100L / total);
        UploadFileListener listener = task.listener;
        if (listener != null) {
            listener.onProgress(progress);
        }
    }
}
