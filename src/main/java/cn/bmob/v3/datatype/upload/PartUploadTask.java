/*
 * Uploads one part of a multipart upload. It uses the shared Uploader's partStates array to skip
 * parts that are already uploaded or in flight, and to record each part's outcome.
 */
package cn.bmob.v3.datatype.upload;

import okhttp3.Request;
import okhttp3.RequestBody;

final class PartUploadTask implements Runnable {

    private int partNum;

    private Uploader task;

    PartUploadTask(Uploader task, int partNumber) {
        this.task = task;
        this.partNum = partNumber;
    }


    // part states: 1 uploaded, 2 uploading, 3 failed
    @Override
    public final void run() {
        try {
            // An already-uploaded part sends no request but still advances progressCount, first
            // reporting progressCount + 2 against totalParts.
            if (task.partStates[partNum] == 1) {
                if (task.progressListener != null) {
                    task.progressListener.onProgress(task.progressCount + 2, task.totalParts);
                }
                task.progressCount++;
                return;
            }
            if (task.partStates[partNum] == 2) {
                return;
            }
            // The part is marked uploading before the request is built, so a later run of the same
            // part returns early at the check above.
            task.partStates[partNum] = 2;

            byte[] data = Uploader.buildPartBody(task, partNum);
            RequestBody reqBody = RequestBody.create(null, data);

            // Presigned uploads reuse the stored date and authorization; otherwise each part
            // computes a fresh date and PUT signature.
            if (!task.presigned) {
                task.date = Uploader.currentDate(task);
                task.authorization = Uploader.sign(task, "PUT", task.date, task.path, null, null, null).trim();
            }

            Request.Builder builder = new Request.Builder()
                    .url(task.url)
                    .header("Date", task.date).header("Authorization", task.authorization)
                    .header("X-Upyun-Multi-Stage", "upload")
                    .header("X-Upyun-Multi-UUID", task.uploadId)
                    .header("X-Upyun-Part-ID", "" + partNum)
                    .header("User-Agent", "upyun-android-sdk 2.0.6")
                    .put(reqBody);
            Uploader.applyHeaders(task, builder);
            Uploader.send(task, builder.build());

            task.partStates[partNum] = 1;
        } catch (Exception e) {
            // State 3 leaves the part eligible to be sent on a later run; the exception is reduced
            // to its message inside a RuntimeException.
            task.partStates[partNum] = 3;
            throw new RuntimeException(e.getMessage());
        }
    }
}
