package com.brinevik.xyb.logic.network;

/**
 * A business error from the server, with its code.
 */
public class CallBeakThrowable extends Exception {
    private int code;

    public CallBeakThrowable(String message, int code) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
