package com.brinevik.xyb.entity;

public class WxIdEntity {

    private String openId;

    public String getOpenId() {
        return openId;
    }
}
