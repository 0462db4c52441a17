/*
 * Holds one openId string, set only by the constructor.
 */
package com.brinevik.xyb.entity;

public class WxIdEntity {

    private String openId;

    public WxIdEntity(String openId) {
        this.openId = openId;
    }

    public String getOpenId() {
        return openId;
    }
}
