/*
 * Passes upload outcomes to a wrapped ResultCallback, replacing a successful result with the URL
 * fixed at construction.
 */
package cn.bmob.v3.datatype.upload;

import cn.bmob.v3.util.Logger;

final class CompletionLogger implements ResultCallback {

    private ResultCallback listener;

    private UploadTask task;

    private String url;

    CompletionLogger(UploadTask task, ResultCallback callback, String resultUrl) {
        this.task = task;
        this.listener = callback;
        this.url = resultUrl;
    }


    @Override
    public final void onResult(boolean isSuccess, String result) {
        if (isSuccess) {
            // On success the incoming result is dropped, and the listener receives url instead.
            listener.onResult(isSuccess, url);
        } else {
            listener.onResult(isSuccess, result);
        }
        // Logs the original result rather than url, and only after the listener returns without
        // throwing.
        Logger.log("onComplete", "isSuccess:" + isSuccess + "  result:" + result);
    }
}
