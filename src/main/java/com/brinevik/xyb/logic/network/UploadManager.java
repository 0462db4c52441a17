package com.brinevik.xyb.logic.network;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.webkit.MimeTypeMap;

import com.brinevik.xyb.entity.OSSInfoEntity;
import com.brinevik.xyb.util.utils.HttpUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.BufferedSink;

/**
 * Puts one local file into the file store with the temporary keys that HttpUtil.ossInfoRequest
 * loaded. The file goes up with an HTTP PUT to endPoint/bucket/key, where key is
 * "xyb/yyyyMMdd/uuid.suffix", signed OSS-style:
 * Authorization: OSS keyId:Base64(HMAC-SHA1(secret, "PUT\n" + Content-MD5 + "\n" + Content-Type
 * + "\n" + Date + "\n" + "x-oss-security-token:" + token + "\n" + "/" + bucket + "/" + key)).
 * On success the callback gets the file's public address, endPointForImg + key.
 *
 * The callbacks are posted to the main thread (several screens show a toast or touch views in
 * them directly; those that hop to the UI thread themselves work either way), always after
 * uploadFile has returned.
 */
public class UploadManager {
    private static final String TAG = "UploadManager";
    private static final Charset UTF_8 = Charset.forName("UTF-8");
    private static final int BUFFER = 8 * 1024;

    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .build();
    private static final Handler main = new Handler(Looper.getMainLooper());

    public interface UploadCallBack {
        void onSuccess(String url);

        void onFailure();

        void onProgress(long current, long total);
    }

    /**
     * Uploads localPath as a file ending in "." + suffix ("jpg", "mp4", "mp3"...). Without keys
     * (none loaded yet) it asks for them again and fails at once, so a retry can succeed.
     */
    public void uploadFile(String localPath, String suffix, final UploadCallBack callBack) {
        final OSSInfoEntity info = HttpUtil.getOssInfo();
        final File file = TextUtils.isEmpty(localPath) ? null : new File(localPath);
        if (info == null) {
            HttpUtil.ossInfoRequest();
            fail(callBack, "no upload keys yet");
            return;
        }
        if (file == null || !file.isFile()) {
            fail(callBack, "no such file " + localPath);
            return;
        }
        String bucket = info.getBuketName();
        String day = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
        final String key = "xyb/" + day + "/" + UUID.randomUUID().toString().replace("-", "") + "." + suffix;
        String resource = "/" + bucket + "/" + key;
        String contentType = contentType(suffix);
        String date = httpDate();
        String security = info.getSecurity() == null ? "" : info.getSecurity();
        String stringToSign = "PUT\n" + "\n" + contentType + "\n" + date + "\n"
                + "x-oss-security-token:" + security + "\n" + resource;
        String signature;
        try {
            signature = hmacSha1(info.getAccessKeySecret(), stringToSign);
        } catch (GeneralSecurityException e) {
            fail(callBack, "sign: " + e.getMessage());
            return;
        }
        final String publicUrl = HttpUtil.getServerUrl(join(info.getEndPointForImg(), key));
        Request request = new Request.Builder()
                .url(HttpUtil.getServerUrl(join(info.getEndPoint(), bucket + "/" + key)))
                .put(new ProgressBody(file, MediaType.parse(contentType), callBack))
                .header("Date", date)
                .header("x-oss-security-token", security)
                .header("Authorization", "OSS " + info.getAccessKeyId() + ":" + signature)
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(callBack, "upload: " + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                int code = response.code();
                response.close();
                if (response.isSuccessful()) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onSuccess(publicUrl);
                        }
                    });
                } else {
                    if (code == 403) {
                        // The keys have expired or were refused: fetch new ones for the next try.
                        HttpUtil.ossInfoRequest();
                    }
                    fail(callBack, "upload refused: HTTP " + code);
                }
            }
        });
    }

    private static void fail(final UploadCallBack callBack, String why) {
        Log.e(TAG, "uploadFile: " + why);
        main.post(new Runnable() {
            @Override
            public void run() {
                callBack.onFailure();
            }
        });
    }

    /** base + "/" + path with exactly one slash between them. */
    private static String join(String base, String path) {
        String b = base == null ? "" : base;
        while (b.endsWith("/")) {
            b = b.substring(0, b.length() - 1);
        }
        return b + "/" + path;
    }

    private static String contentType(String suffix) {
        String type = suffix == null ? null
                : MimeTypeMap.getSingleton().getMimeTypeFromExtension(suffix.toLowerCase(Locale.US));
        return type == null ? "application/octet-stream" : type;
    }

    private static String httpDate() {
        SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        return format.format(new Date());
    }

    private static String hmacSha1(String secret, String text) throws GeneralSecurityException {
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec((secret == null ? "" : secret).getBytes(UTF_8), "HmacSHA1"));
        return Base64.encodeToString(mac.doFinal(text.getBytes(UTF_8)), Base64.NO_WRAP);
    }

    /** The file as a request body, reporting how much of it has been written. */
    private static class ProgressBody extends RequestBody {
        private final File file;
        private final MediaType type;
        private final UploadCallBack callBack;

        ProgressBody(File file, MediaType type, UploadCallBack callBack) {
            this.file = file;
            this.type = type;
            this.callBack = callBack;
        }

        @Override
        public MediaType contentType() {
            return type;
        }

        @Override
        public long contentLength() {
            return file.length();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            final long total = file.length();
            long written = 0;
            byte[] buffer = new byte[BUFFER];
            InputStream in = new FileInputStream(file);
            try {
                int read;
                while ((read = in.read(buffer)) != -1) {
                    sink.write(buffer, 0, read);
                    written += read;
                    final long current = written;
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onProgress(current, total);
                        }
                    });
                }
            } finally {
                in.close();
            }
        }
    }
}
