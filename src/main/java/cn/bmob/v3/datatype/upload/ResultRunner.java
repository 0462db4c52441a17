/*
 * Delivers a captured success flag and result to TaskResultPoster's listener when run.
 */
package cn.bmob.v3.datatype.upload;

final class ResultRunner implements Runnable {

    private boolean success;

    private String result;

    private TaskResultPoster owner;

    ResultRunner(TaskResultPoster owner, boolean success, String result) {
        this.owner = owner;
        this.success = success;
        this.result = result;
    }


    @Override
    public final void run() {
        // The listener is read at run time and delivery is skipped when it is null, so a poster
        // built without a callback does nothing.
        ResultCallback callback = owner.listener;
        if (callback != null) {
            callback.onResult(success, result);
        }
    }
}
