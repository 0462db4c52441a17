package cn.bmob.v3.datatype.upload;

/**
 * End of an upload: success with its result (the file's address, once known), or failure with
 * what went wrong.
 */
interface ResultCallback {

    void onResult(boolean isSuccess, String result);
}
