// Stand-in for OkGo 3.x's PostRequest (com.lzy.okgo.request, not served by any registry): a POST
// with a JSON body sent through OkHttp. As in the library, a 404 or a 5xx answer is a network
// error; any other answer goes to the callback's convertResponse, and what that returns or throws
// becomes onSuccess or onError on the main thread.
package com.lzy.okgo.request;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.Response;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

public class PostRequest<T> {
    private static final MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json;charset=utf-8");

    private final String url;
    private Object tag;
    private RequestBody body = RequestBody.create(MEDIA_TYPE_JSON, "");

    public PostRequest(String url) {
        this.url = url;
    }

    public PostRequest<T> tag(Object tag) {
        this.tag = tag;
        return this;
    }

    public PostRequest<T> upJson(String json) {
        body = RequestBody.create(MEDIA_TYPE_JSON, json);
        return this;
    }

    public void execute(final Callback<T> callback) {
        Request request = new Request.Builder().url(url).tag(tag).post(body).build();
        OkGo.getInstance().getOkHttpClient().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(callback, Response.<T>error(e, null));
            }

            @Override
            public void onResponse(Call call, okhttp3.Response rawResponse) {
                int code = rawResponse.code();
                if (code == 404 || code >= 500) {
                    deliver(callback, Response.<T>error(new IOException("network error: HTTP " + code), rawResponse));
                    rawResponse.close();
                    return;
                }
                try {
                    T body = callback.convertResponse(rawResponse);
                    deliver(callback, Response.success(body, rawResponse));
                } catch (Throwable e) {
                    deliver(callback, Response.<T>error(e, rawResponse));
                } finally {
                    rawResponse.close();
                }
            }
        });
    }

    private void deliver(final Callback<T> callback, final Response<T> response) {
        OkGo.getInstance().getDelivery().post(new Runnable() {
            @Override
            public void run() {
                if (response.isSuccessful()) {
                    callback.onSuccess(response);
                } else {
                    callback.onError(response);
                }
            }
        });
    }
}
