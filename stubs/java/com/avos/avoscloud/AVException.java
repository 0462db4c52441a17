// Stand-in for the LeanCloud Android SDK (not served by any registry): the error of a cloud call.
package com.avos.avoscloud;

public class AVException extends Exception {

    private final int code;

    public AVException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
