/*
 * Logs each OkHttp request line, and the response's code, URL and elapsed time, to the Android
 * log, adding headers and bodies at higher levels; at NONE, the starting level, requests pass
 * through untouched.
 */
package com.brinevik.xyb.ui.find.util;

import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okio.Buffer;

/**
 * Logs each request and its response, as much as the level asks for.
 */
public class NewHttpLoggingInterceptor implements Interceptor {
    private static final String TAG = "OkHttp";
    private static final long MAX_BODY = 64 * 1024;

    public enum Level {
        NONE, BASIC, HEADERS, BODY
    }

    /**
     * volatile, so a level set from one thread is seen by requests running on OkHttp's other
     * threads.
     */
    private volatile Level level = Level.NONE;

    public NewHttpLoggingInterceptor setLevel(Level level) {
        this.level = level;
        return this;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (level == Level.NONE) {
            return chain.proceed(request);
        }
        Log.d(TAG, "--> " + request.method() + " " + request.url());
        // compareTo follows declaration order, so HEADERS and BODY both log headers, while BASIC
        // logs only the first line.
        if (level.compareTo(Level.HEADERS) >= 0) {
            Log.d(TAG, request.headers().toString());
        }
        if (level == Level.BODY && request.body() != null) {
            Buffer buffer = new Buffer();
            request.body().writeTo(buffer);
            Log.d(TAG, buffer.readUtf8());
        }
        long start = System.nanoTime();
        Response response = chain.proceed(request);
        Log.d(TAG, "<-- " + response.code() + " " + response.request().url() + " ("
                + (System.nanoTime() - start) / 1000000 + "ms)");
        if (level.compareTo(Level.HEADERS) >= 0) {
            Log.d(TAG, response.headers().toString());
        }
        if (level == Level.BODY && response.body() != null) {
            // peekBody copies at most MAX_BODY bytes (64 KiB) without consuming the body, so the
            // caller can still read the full response.
            Log.d(TAG, response.peekBody(MAX_BODY).string());
        }
        return response;
    }
}
