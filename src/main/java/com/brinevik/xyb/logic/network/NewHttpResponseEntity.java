/*
 * Generic envelope filled by Gson; code, message and data keep their defaults until parsed, and
 * only data can be replaced afterwards.
 */
package com.brinevik.xyb.logic.network;

import java.io.Serializable;

/**
 * Envelope of the new server: {"code":int, "message":String, "data":T}.
 */
public class NewHttpResponseEntity<T> implements Serializable {
    private int code;
    private String message;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
