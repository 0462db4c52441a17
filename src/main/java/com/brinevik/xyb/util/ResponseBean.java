package com.brinevik.xyb.util;

/**
 * Answer of the requests made with OkUtil: what was asked for is in data.
 */
public class ResponseBean<T> {
    public T data;
}
