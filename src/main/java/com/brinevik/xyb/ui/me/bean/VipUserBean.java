/*
 * Holds one member's vip record as seventeen String fields with plain getters and setters and no
 * conversion. Numbers such as age, growth, totalGrowth and vipLevel, and times such as expireDate
 * and expireTime, all stay text, so comparisons must parse them first.
 */
package com.brinevik.xyb.ui.me.bean;

/**
 * @description:会员信息Bean
 */
public class VipUserBean {

    private String addTime;
    private String age;
    private String cardNo;
    private String delFlag;
    /**
     * expireDate and expireTime are two separate fields; setting one leaves the other as it was.
     */
    private String expireDate;
    private String expireTime;
    private String frequence;
    /**
     * growth and totalGrowth are independent; nothing here adds one into the other.
     */
    private String growth;
    /**
     * id, userId and vipId are three separate identifiers with no link kept between them in this
     * class.
     */
    private String id;
    private String state;
    private String totalGrowth;
    private String updateTime;
    private String userId;
    private String vipIcon;
    private String vipId;
    /**
     * A String, so "10".compareTo("9") is negative and level 10 sorts before level 9; convert to a
     * number before ranking levels.
     */
    private String vipLevel;
    private String vipName;

    public String getAddTime() {
        return addTime;
    }

    public String getAge() {
        return age;
    }

    public String getCardNo() {
        return cardNo;
    }

    public String getDelFlag() {
        return delFlag;
    }

    public String getExpireDate() {
        return expireDate;
    }

    public String getExpireTime() {
        return expireTime;
    }

    public String getFrequence() {
        return frequence;
    }

    public String getGrowth() {
        return growth;
    }

    public String getId() {
        return id;
    }

    public String getState() {
        return state;
    }

    public String getTotalGrowth() {
        return totalGrowth;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getUserId() {
        return userId;
    }

    public String getVipIcon() {
        return vipIcon;
    }

    public String getVipId() {
        return vipId;
    }

    public String getVipLevel() {
        return vipLevel;
    }

    public String getVipName() {
        return vipName;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public void setDelFlag(String delFlag) {
        this.delFlag = delFlag;
    }

    public void setExpireDate(String expireDate) {
        this.expireDate = expireDate;
    }

    public void setExpireTime(String expireTime) {
        this.expireTime = expireTime;
    }

    public void setFrequence(String frequence) {
        this.frequence = frequence;
    }

    public void setGrowth(String growth) {
        this.growth = growth;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setTotalGrowth(String totalGrowth) {
        this.totalGrowth = totalGrowth;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setVipIcon(String vipIcon) {
        this.vipIcon = vipIcon;
    }

    public void setVipId(String vipId) {
        this.vipId = vipId;
    }

    public void setVipLevel(String vipLevel) {
        this.vipLevel = vipLevel;
    }

    public void setVipName(String vipName) {
        this.vipName = vipName;
    }
}
