package com.brinevik.xyb.ui.find.bean;

/**
 * Body of a signed request: the Base64 of the JSON parameters, and the MD5 of that Base64 text
 * followed by the token's random key.
 */
public class RequestBean {
    private String object;
    private String sign;

    public RequestBean(String object, String sign) {
        this.object = object;
        this.sign = sign;
    }

    public String getObject() {
        return object;
    }

    public String getSign() {
        return sign;
    }
}
