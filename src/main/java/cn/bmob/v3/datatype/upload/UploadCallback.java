package cn.bmob.v3.datatype.upload;

/**
 * The job an UploadTask runs for; it declares nothing (FileUploadJob hands an UploadCallbackStub).
 */
interface UploadCallback {
}
