/*
 * Plain data holder for one record of twelve String fields, each paired with a getter and a setter
 * that store and return the value unchanged, with no validation, conversion or defaults.
 */
package com.brinevik.xyb.ui.me.bean;

public class XybMallVipBean {

    /**
     * Every field is typed String, including beginScore, endScore, discount and scoreRate, so any
     * arithmetic or comparison on them needs parsing by the caller, and each field stays null
     * until its setter runs.
     */
    private String addTime;
    private String beginScore;
    private String day;
    private String delFlag;
    private String discount;
    private String endScore;
    private String icon;
    private String id;
    private String level;
    private String name;
    private String scoreRate;
    private String updateTime;

    /**
     * Getters hand back the stored reference directly, so an unset field reads as null and callers
     * must check it before parsing or comparing.
     */
    public String getAddTime() {
        return addTime;
    }

    public String getBeginScore() {
        return beginScore;
    }

    public String getDay() {
        return day;
    }

    public String getDelFlag() {
        return delFlag;
    }

    public String getDiscount() {
        return discount;
    }

    public String getEndScore() {
        return endScore;
    }

    public String getIcon() {
        return icon;
    }

    public String getId() {
        return id;
    }

    public String getLevel() {
        return level;
    }

    public String getName() {
        return name;
    }

    public String getScoreRate() {
        return scoreRate;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    /**
     * Setters overwrite with whatever is passed, null included, and no field depends on another,
     * so they may be called in any order.
     */
    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public void setBeginScore(String beginScore) {
        this.beginScore = beginScore;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public void setDelFlag(String delFlag) {
        this.delFlag = delFlag;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public void setEndScore(String endScore) {
        this.endScore = endScore;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setScoreRate(String scoreRate) {
        this.scoreRate = scoreRate;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
