package com.brinevik.xyb.ui.login.fakeserver;

import android.os.Handler;
import android.os.Looper;

import com.brinevik.xyb.util.utils.HttpUtil;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Gets an IM token for a user from the IM server's user API. The answer (HTTP status and body,
 * e.g. {"code":200,"userId":"1","token":"..."}) reaches the callback on the main thread; a request
 * that fails answers code -1.
 */
public class FakeServer {
    /** The IM server's user API. */
    public static final String IM_API = "http://im-api.standin.local/";

    private static final OkHttpClient client = new OkHttpClient();

    public static void getToken(String userId, String name, String portraitUri, final HttpUtil.OnResponse callback) {
        Request request = new Request.Builder()
                .url(HttpUtil.getServerUrl(IM_API + "user/getToken.json"))
                .post(new FormBody.Builder()
                        .add("userId", userId)
                        .add("name", name == null ? "" : name)
                        .add("portraitUri", portraitUri == null ? "" : portraitUri)
                        .build())
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                answer(callback, -1, e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                answer(callback, response.code(), response.body().string());
            }
        });
    }

    private static void answer(final HttpUtil.OnResponse callback, final int code, final String body) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onResponse(code, body);
            }
        });
    }
}
