/*
 * Holds one response value of type T together with a long time value, with plain getters and
 * setters.
 */
package com.brinevik.xyb.logic.network;

public class HttpResponseDataEntity<T> {
    private T response;
    private long time;

    public T getResponse() {
        return response;
    }

    public long getTime() {
        return time;
    }

    public void setResponse(T response) {
        this.response = response;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
