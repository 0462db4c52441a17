package cn.bmob.v3.datatype.upload;

import android.util.Base64;

import cn.bmob.v3.exception.BmobException;

import com.brinevik.xyb.util.utils.HttpUtil;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Sends a file to the file store in parts of PART_SIZE bytes, by PUTs to the file's address in
 * three stages (X-Upyun-Multi-Stage): initiate (the store answers the upload's id,
 * X-Upyun-Multi-UUID), upload of each part (X-Upyun-Part-ID, from 0), complete. Each request
 * carries a Date and an Authorization signed with the place's token (see sign) and the place's
 * headers. The store's address goes through HttpUtil.getServerUrl (the xyb.server setting).
 */
final class Uploader {

    static final String STORE_URL = "https://files.bmobcloud.example";
    static final int PART_SIZE = 1024 * 1024;

    private static final OkHttpClient client = new OkHttpClient();
    /** Runs whole uploads (FileUploadTask). */
    private static final ExecutorService uploads = Executors.newCachedThreadPool();
    /** Sends parts one after another: they share the date and authorization fields. */
    private static final ExecutorService parts = Executors.newSingleThreadExecutor();

    /** Per part: 0 not sent, 1 uploaded, 2 uploading, 3 failed. */
    int[] partStates;
    ProgressCallback progressListener;
    int progressCount;
    int totalParts;
    /** True when date and authorization were given signed already; false signs each request. */
    boolean presigned;
    String date;
    String authorization;
    /** "/BUCKET/PATH", what is signed. */
    String path;
    /** The address the parts are sent to. */
    String url;
    String uploadId;

    private File file;
    private String token;
    private Map params;

    /** Uploads on a thread of its own; the result reaches callback on the main thread. */
    void start(File file, String bucket, String path, String token, Map params, ResultCallback callback) {
        uploads.execute(new FileUploadTask(this, file, bucket, path, token, params, new TaskResultPoster(this, callback)));
    }

    /**
     * Uploads file to path (starting with "/") in bucket, signing with token and sending the
     * params as headers with each request. Progress is told after each part that is sent.
     */
    void upload(File file, String bucket, String path, String token, Map params)
            throws IOException, BmobException, InterruptedException, ExecutionException {
        this.file = file;
        this.token = token;
        this.params = params;
        this.path = "/" + bucket + path;
        this.url = HttpUtil.getServerUrl(STORE_URL + this.path);
        totalParts = (int) ((file.length() + PART_SIZE - 1) / PART_SIZE);
        partStates = new int[totalParts];
        progressCount = 0;

        Response initiated = stage("initiate");
        uploadId = initiated.header("X-Upyun-Multi-UUID");
        if (uploadId == null) {
            throw new BmobException(BmobException.UPLOAD_FAILED, "the store gave no upload id");
        }
        List<Future<?>> sent = new ArrayList<Future<?>>();
        for (int i = 0; i < totalParts; i++) {
            sent.add(parts.submit(new PartUploadTask(this, i)));
        }
        for (Future<?> part : sent) {
            // A part that failed throws here (ExecutionException), before the upload is completed.
            part.get();
            progressCount++;
            if (progressListener != null) {
                progressListener.onProgress(progressCount, totalParts);
            }
        }
        stage("complete");
    }

    /** An initiate or complete request. */
    private Response stage(String stage) throws IOException, BmobException {
        if (!presigned) {
            date = currentDate(this);
            authorization = sign(this, "PUT", date, path, null, null, null).trim();
        }
        Request.Builder builder = new Request.Builder()
                .url(url)
                .header("Date", date).header("Authorization", authorization)
                .header("X-Upyun-Multi-Stage", stage)
                .put(RequestBody.create(null, new byte[0]));
        if ("initiate".equals(stage)) {
            builder.header("X-Upyun-Multi-Length", "" + file.length());
        } else {
            builder.header("X-Upyun-Multi-UUID", uploadId);
        }
        applyHeaders(this, builder);
        return send(this, builder.build());
    }

    /** The bytes of part partNum of the file. */
    static byte[] buildPartBody(Uploader task, int partNum) throws IOException {
        long start = (long) partNum * PART_SIZE;
        byte[] data = new byte[(int) Math.min(PART_SIZE, task.file.length() - start)];
        RandomAccessFile in = new RandomAccessFile(task.file, "r");
        try {
            in.seek(start);
            in.readFully(data);
        } finally {
            in.close();
        }
        return data;
    }

    /** Now, as an HTTP date (GMT). */
    static String currentDate(Uploader task) {
        SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        return format.format(new Date());
    }

    /**
     * "BMOB " + Base64(HMAC-SHA1(token, METHOD&PATH&DATE)); the optional parts (content MD5,
     * content length, policy) are added as "&" + part when given.
     */
    static String sign(Uploader task, String method, String date, String path, String contentMd5,
                       String contentLength, String policy) {
        StringBuilder text = new StringBuilder(method).append('&').append(path).append('&').append(date);
        for (String part : new String[]{contentMd5, contentLength, policy}) {
            if (part != null) {
                text.append('&').append(part);
            }
        }
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(task.token.getBytes(Charset.forName("UTF-8")), "HmacSHA1"));
            byte[] signature = mac.doFinal(text.toString().getBytes(Charset.forName("UTF-8")));
            return "BMOB " + Base64.encodeToString(signature, Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Adds the place's headers (params) to a request. */
    static void applyHeaders(Uploader task, Request.Builder builder) {
        for (Object entry : task.params.entrySet()) {
            Map.Entry header = (Map.Entry) entry;
            builder.header(String.valueOf(header.getKey()), String.valueOf(header.getValue()));
        }
    }

    /** Sends a request to the store; a refusal becomes a BmobException with the store's answer. */
    static Response send(Uploader task, Request request) throws IOException, BmobException {
        Response response = client.newCall(request).execute();
        try {
            if (!response.isSuccessful()) {
                throw new BmobException(BmobException.UPLOAD_FAILED, "HTTP " + response.code() + " "
                        + request.header("X-Upyun-Multi-Stage") + ": " + response.body().string());
            }
            return response;
        } finally {
            response.close();
        }
    }
}
