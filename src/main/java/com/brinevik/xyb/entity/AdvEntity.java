/*
 * Carries one advertisement record as plain fields with getters and setters, for filling from a
 * response and reading in the UI. It holds no logic, and no field is checked or defaulted beyond
 * Java's zero and null.
 */
package com.brinevik.xyb.entity;

/**
 * 广告实体类
 */
public class AdvEntity {

    private String addTime;
    private String content;
    /**
     * A plain int, so an absent value reads as 0, which cannot be told apart from an explicit 0.
     */
    private int delFlag;
    private long id;
    private String jumpTo;
    private int jumpType;
    private String key;
    /**
     * Held as a String here, while BannerEntity keeps orders as an int; compared as text, "10"
     * would sort before "9".
     */
    private String orders;
    private String pic;
    /**
     * Like the other int fields, defaults to 0 when never set.
     */
    private int times;
    private int type;
    private String updateTime;

    public String getAddTime() {
        return addTime;
    }

    public String getContent() {
        return content;
    }

    public int getDelFlag() {
        return delFlag;
    }

    public long getId() {
        return id;
    }

    public String getJumpTo() {
        return jumpTo;
    }

    public int getJumpType() {
        return jumpType;
    }

    public String getKey() {
        return key;
    }

    public String getOrders() {
        return orders;
    }

    public String getPic() {
        return pic;
    }

    public int getTimes() {
        return times;
    }

    public int getType() {
        return type;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDelFlag(int delFlag) {
        this.delFlag = delFlag;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setJumpTo(String jumpTo) {
        this.jumpTo = jumpTo;
    }

    public void setJumpType(int jumpType) {
        this.jumpType = jumpType;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setOrders(String orders) {
        this.orders = orders;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public void setTimes(int times) {
        this.times = times;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
