package com.brinevik.xyb.logic.network;

import java.io.Serializable;

/**
 * One message of the old server's envelope.
 */
public class HttpResponseMessageEntity implements Serializable {
    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
