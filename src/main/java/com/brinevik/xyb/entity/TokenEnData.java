/*
 * Holds a token, a random key and an expire value, all as Strings, in a Serializable bean with
 * plain accessors.
 */
package com.brinevik.xyb.entity;

import java.io.Serializable;

public class TokenEnData implements Serializable{
    /**
     * expire is text, so comparing it with a clock needs parsing outside this class.
     */
    private String expire;

    public String getExpire() {
        return expire;
    }

    public void setExpire(String expire) {
        this.expire = expire;
    }

    private String randomKey;
    private String token;

    public String getRandomKey() {
        return randomKey;
    }

    public void setRandomKey(String randomKey) {
        this.randomKey = randomKey;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
