/*
 * Finishes a FileUploadJob: it logs the result, lets the job handle it, releases the job's lock if
 * one is set, then calls onFinish on its listener.
 */
package cn.bmob.v3.datatype.upload;

import cn.bmob.v3.listener.BmobCallback;
import cn.bmob.v3.util.Logger;

final class UploadFinishListener implements ResultCallback {

    private FileUploadJob task;

    UploadFinishListener(FileUploadJob task) {
        this.task = task;
    }


    @Override
    public final void onResult(boolean isSuccess, String result) {
        Logger.log(result);
        FileUploadJob.handleResult(task, isSuccess, result);
        // The release happens before onFinish and does not depend on whether a listener is set.
        if (task.lock != null) {
            task.lock.release();
        }
        BmobCallback callback = task.listener;
        if (callback != null) {
            callback.onFinish();
        }
    }
}
