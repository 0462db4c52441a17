// Stand-in for OkGo 3.x (com.lzy.okgo, not served by any registry): requests built with OkGo.post
// go out through OkHttp; the callback's convertResponse runs on OkHttp's worker thread and
// onSuccess / onError are delivered on the main thread, as in the library.
package com.lzy.okgo;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.request.PostRequest;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class OkGo {
    /** The library's default timeout for connect, read and write: 60 s. */
    public static final long DEFAULT_MILLISECONDS = 60000;

    private static OkGo instance;

    private final OkHttpClient okHttpClient;
    private final Handler delivery;

    private OkGo() {
        okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(DEFAULT_MILLISECONDS, TimeUnit.MILLISECONDS)
                .readTimeout(DEFAULT_MILLISECONDS, TimeUnit.MILLISECONDS)
                .writeTimeout(DEFAULT_MILLISECONDS, TimeUnit.MILLISECONDS)
                .build();
        delivery = new Handler(Looper.getMainLooper());
    }

    public static synchronized OkGo getInstance() {
        if (instance == null) {
            instance = new OkGo();
        }
        return instance;
    }

    public static <T> PostRequest<T> post(String url) {
        return new PostRequest<>(url);
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    public Handler getDelivery() {
        return delivery;
    }
}
