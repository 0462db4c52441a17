package cn.bmob.v3.datatype.upload;

/**
 * Progress of an upload: done of total parts sent.
 */
interface ProgressCallback {

    void onProgress(long done, long total);
}
