// Stand-in for OkGo 3.x's Callback (com.lzy.okgo.callback, not served by any registry): turns the
// raw answer into the body (on the worker thread) and receives the result (on the main thread).
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;

public interface Callback<T> {
    T convertResponse(okhttp3.Response response) throws Throwable;

    void onSuccess(Response<T> response);

    void onError(Response<T> response);
}
