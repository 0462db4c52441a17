/*
 * Sends form-encoded POST requests in the background through one shared OkHttpClient and hands
 * each outcome to a DataCallBack on the main thread. postAsync builds the form from the map,
 * resolves the address through HttpUtil.getServerUrl and enqueues the call. OkHttp's worker thread
 * reads the body, then posts a runnable to the main-looper Handler. A network error, a failed body
 * read and an exception thrown from requestSuccess all end in requestFailure, so a caller handles
 * one failure path.
 */
package com.brinevik.xyb.logic.okhttps;

import android.os.Handler;
import android.os.Looper;

import com.brinevik.xyb.util.utils.HttpUtil;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Plain form posts; the callbacks run on the main thread.
 */
public class OkHttp {
    /**
     * One client is shared by every call so connections are reused; only the connect timeout (15
     * s) is set, and the other timeouts keep the builder's defaults.
     */
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS).build();
    /**
     * Posting to this Handler moves each callback off OkHttp's dispatcher thread onto the main
     * thread, so callbacks may touch views.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public interface DataCallBack {
        void requestFailure(Request request, IOException e);

        /**
         * Whatever this throws is caught and passed to requestFailure, wrapped in an IOException.
         */
        void requestSuccess(String result) throws Exception;
    }

    public static void postAsync(String url, Map<String, String> params, final DataCallBack callBack) {
        FormBody.Builder body = new FormBody.Builder();
        // A null map sends an empty form, and a null value goes as an empty string:
        // {"page":"1","key":null} posts page=1&key=.
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                body.add(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
            }
        }
        // The request is kept final because the failure runnables pass it to requestFailure.
        final Request request = new Request.Builder().url(HttpUtil.getServerUrl(url)).post(body.build()).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.requestFailure(request, e);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String result;
                try {
                    // The body is read here on the worker thread because string() does blocking
                    // I/O; the status code is not looked at, so any code reaches requestSuccess
                    // with its body.
                    result = response.body().string();
                } catch (IOException e) {
                    // A failed read goes to the same failure path as a network error, and the
                    // return stops any success from being posted.
                    onFailure(call, e);
                    return;
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            callBack.requestSuccess(result);
                        } catch (Exception e) {
                            // An exception from requestSuccess, such as a JSON parse error, comes
                            // back as requestFailure with the exception as its cause.
                            callBack.requestFailure(request, new IOException(e));
                        }
                    }
                });
            }
        });
    }
}
