package com.brinevik.xyb.logic.network;

/**
 * Result of one request. The managers call onRequestFailed with the message first, then the code.
 */
public interface HttpResponseCallBack<T> {
    void onRequestStart();

    void onRequestSuccess(T result);

    void onRequestFailed(String message, String code);
}
