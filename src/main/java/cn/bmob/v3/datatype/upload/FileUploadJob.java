package cn.bmob.v3.datatype.upload;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.http.BmobClient;
import cn.bmob.v3.http.ResponseParser;
import cn.bmob.v3.listener.UploadFileListener;

import com.google.gson.Gson;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Semaphore;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Uploads one file in parts: asks the cloud for a place for it (bucket, path, signing token, the
 * headers to send and the finished file's address), then sends it there. The listener hears the
 * progress in percent and the end on the main thread; after success, getFileUrl() is the file's
 * address. Jobs run one at a time.
 */
public class FileUploadJob implements Connector {

    private static final ExecutorService jobs = Executors.newSingleThreadExecutor();

    UploadFileListener listener;
    /** Released when the upload has ended; the job's thread waits for it before the next job. */
    final Semaphore lock = new Semaphore(0);

    private final File file;
    private volatile String fileUrl;

    public FileUploadJob(File file) {
        this.file = file;
    }

    public void start(UploadFileListener listener) {
        this.listener = listener;
        jobs.execute(new ConnectRunner(this));
    }

    /** The finished file's address; null until the upload has succeeded. */
    public String getFileUrl() {
        return fileUrl;
    }

    @Override
    public void connect() {
        UploadTask task = new UploadTask(new Uploader(), new UploadCallbackStub(this));
        ResultCallback finish = new UploadFinishListener(this);
        try {
            JSONObject request = new JSONObject();
            request.put("filename", file.getName());
            request.put("size", file.length());
            String data = ResponseParser.parse(BmobClient.post(BmobClient.url("upload"), request));
            if (data == null) {
                throw new BmobException(BmobException.BAD_ANSWER, "no upload place in the answer");
            }
            JSONObject place = new JSONObject(data);
            Map<String, String> headers = new Gson().fromJson(place.getString("headers"), new HeaderMapToken(this).getType());
            task.start(file, place.getString("bucket"), place.getString("path"), place.getString("token"), headers,
                    place.getString("url"), new UploadProgressListener(this), finish);
        } catch (BmobException e) {
            task.fail(finish, e.getErrorCode() + ": " + e.getMessage());
        } catch (JSONException e) {
            task.fail(finish, e.toString());
        }
        lock.acquireUninterruptibly();
    }

    /** Success keeps the address (the result) and tells the listener; failure gives it UPLOAD_FAILED. */
    static void handleResult(FileUploadJob job, boolean isSuccess, String result) {
        if (isSuccess) {
            job.fileUrl = result;
        }
        if (job.listener != null) {
            job.listener.done(isSuccess ? null : new BmobException(BmobException.UPLOAD_FAILED, result));
        }
    }
}
