/*
 * Holds a FileUploadJob reference and declares no methods itself.
 */
package cn.bmob.v3.datatype.upload;

final class UploadCallbackStub implements UploadCallback {

    private FileUploadJob task;

    UploadCallbackStub(FileUploadJob task) {
        this.task = task;
    }
}
