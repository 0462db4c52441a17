// Stand-in for OkGo 3.x's Response (com.lzy.okgo.model, not served by any registry): the converted
// body of a successful call, or the exception of a failed one, with the raw OkHttp answer if any.
package com.lzy.okgo.model;

public final class Response<T> {
    private T body;
    private Throwable throwable;
    private okhttp3.Response rawResponse;

    public static <T> Response<T> success(T body, okhttp3.Response rawResponse) {
        Response<T> response = new Response<>();
        response.body = body;
        response.rawResponse = rawResponse;
        return response;
    }

    public static <T> Response<T> error(Throwable throwable, okhttp3.Response rawResponse) {
        Response<T> response = new Response<>();
        response.throwable = throwable;
        response.rawResponse = rawResponse;
        return response;
    }

    public boolean isSuccessful() {
        return throwable == null;
    }

    public int code() {
        return rawResponse == null ? -1 : rawResponse.code();
    }

    public T body() {
        return body;
    }

    public Throwable getException() {
        return throwable;
    }
}
