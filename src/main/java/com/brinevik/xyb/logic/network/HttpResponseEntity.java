/*
 * Serializable response envelope that holds an integer code, a data holder of type
 * HttpResponseDataEntity<T> and a list of message entries; it only stores and returns these
 * values.
 */
package com.brinevik.xyb.logic.network;

import java.io.Serializable;
import java.util.List;

public class HttpResponseEntity<T> implements Serializable {
    private int code;
    private HttpResponseDataEntity<T> data;
    /**
     * Null until set; the getter returns the stored list itself.
     */
    private List<HttpResponseMessageEntity> messages;

    public int getCode() {
        return code;
    }

    public HttpResponseDataEntity<T> getData() {
        return data;
    }

    public List<HttpResponseMessageEntity> getMessages() {
        return messages;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(HttpResponseDataEntity<T> data) {
        this.data = data;
    }

    public void setMessages(List<HttpResponseMessageEntity> messages) {
        this.messages = messages;
    }
}
