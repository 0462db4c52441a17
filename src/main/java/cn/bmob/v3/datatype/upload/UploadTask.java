package cn.bmob.v3.datatype.upload;

import java.io.File;
import java.util.Map;

/**
 * One file sent by an Uploader to a place the cloud gave: the caller's progress and result are
 * delivered on the main thread, and success carries the finished file's address.
 */
final class UploadTask {

    private final Uploader uploader;
    /** The job this task runs for. */
    private final UploadCallback caller;

    UploadTask(Uploader uploader, UploadCallback caller) {
        this.uploader = uploader;
        this.caller = caller;
    }

    /**
     * Starts the upload. Parts end on the uploader's threads, so progress is posted to the main
     * thread; the uploader posts the end there itself, where CompletionLogger puts the file's
     * address (url) in place of the uploader's empty result.
     */
    void start(File file, String bucket, String path, String token, Map params, String url,
               ProgressCallback progress, ResultCallback result) {
        uploader.progressListener = new ProgressForwarder(this, new ProgressPoster(this, progress));
        uploader.start(file, bucket, path, token, params, new CompletionLogger(this, result, url));
    }

    /** The upload could not start (e.g. no place from the cloud): the failure, on the main thread. */
    void fail(ResultCallback result, String reason) {
        new ResultPoster(this, result).onResult(false, reason);
    }
}
