/*
 * Holds one row of a dividend detail list as six String fields, each read and written only through
 * its own getter and setter, with no checks or conversion, so every value is null until its setter
 * runs.
 */
package com.brinevik.xyb.ui.me.bean;

/**
 * Description:
 * 分红明细List Bean
 */
public class DividendListBean {
    private String addTime;
    /**
     * Kept apart from addTime: the two time fields are never linked, so setting one leaves the
     * other null, and a reader has to use whichever was filled.
     */
    private String add_time;
    private String channel;
    /**
     * The amount stays text, so parse it before any arithmetic.
     */
    private String money;
    private String relateId;
    private String type;

    public String getAddTime() {
        return addTime;
    }

    public String getAdd_time() {
        return add_time;
    }

    public String getChannel() {
        return channel;
    }

    public String getMoney() {
        return money;
    }

    public String getRelateId() {
        return relateId;
    }

    public String getType() {
        return type;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public void setRelateId(String relateId) {
        this.relateId = relateId;
    }

    public void setType(String type) {
        this.type = type;
    }
}
