/*
 * Runs one Uploader.upload call with the file, bucket, path, token and params captured at
 * construction, then reports the outcome to a ResultCallback: success with a null result, or
 * failure with the exception's toString text.
 */
package cn.bmob.v3.datatype.upload;

import cn.bmob.v3.exception.BmobException;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ExecutionException;

final class FileUploadTask implements Runnable {

    private ResultCallback callback;

    private Map params;

    private File file;

    private String bucket;

    private String path;

    private String token;

    private Uploader task;

    FileUploadTask(Uploader task, File file, String bucket, String path, String token, Map params,
                   ResultCallback callback) {
        this.task = task;
        this.file = file;
        this.bucket = bucket;
        this.path = path;
        this.token = token;
        this.params = params;
        this.callback = callback;
    }


    @Override
    public final void run() {
        try {
            task.upload(file, bucket, path, token, params);
            // A successful upload carries no result text, so callers get null as the payload.
            callback.onResult(true, null);
        } catch (IOException e) {
            // IOException, BmobException, InterruptedException and ExecutionException are each
            // handled the same way; any other exception escapes run and the callback is not
            // called.
            e.printStackTrace();
            callback.onResult(false, "" + e.toString());
        } catch (BmobException e) {
            e.printStackTrace();
            callback.onResult(false, "" + e.toString());
        } catch (InterruptedException e) {
            e.printStackTrace();
            callback.onResult(false, "" + e.toString());
        } catch (ExecutionException e) {
            e.printStackTrace();
            callback.onResult(false, "" + e.toString());
        }
    }
}
