/*
 * Holds one type record in eighteen private fields, each exposed by a getter and setter that read
 * or write it directly, with no checks, conversion or derived values. It carries the same fields
 * as TypeBean plus isShow, realType and showNum, and it stores parentId as an int instead of a
 * String. Unset fields read as null for Strings and 0 for ints. Instances share no state, so calls
 * may come in any order.
 */
package com.brinevik.xyb.ui.mall.bean;

public class TypeListBean {

    private String addTime;
    private int addUserId;
    private String appIconUrl;
    private int appIsCommend;
    private String appName;
    private int appSeq;
    private int delFlag;
    private String iconUrl;
    private int isCommend;
    /**
     * isShow, realType and showNum exist only here, not in TypeBean, so filling this class from a
     * TypeBean leaves them at 0 unless they are set separately.
     */
    private int isShow;
    private String name;
    /**
     * An int, so a String parentId from TypeBean must be parsed before setParentId, and an unset
     * value reads as 0 rather than null.
     */
    private int parentId;
    private int realType;
    private int seq;
    private int showNum;
    /**
     * typeId stays a String even though parentId is an int, so comparing one record's parentId
     * with another record's typeId needs a conversion first.
     */
    private String typeId;
    private String updateTime;
    private int updateUserId;

    public String getAddTime() {
        return addTime;
    }

    public int getAddUserId() {
        return addUserId;
    }

    public String getAppIconUrl() {
        return appIconUrl;
    }

    public int getAppIsCommend() {
        return appIsCommend;
    }

    public String getAppName() {
        return appName;
    }

    public int getAppSeq() {
        return appSeq;
    }

    public int getDelFlag() {
        return delFlag;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public int getIsCommend() {
        return isCommend;
    }

    public int getIsShow() {
        return isShow;
    }

    public String getName() {
        return name;
    }

    public int getParentId() {
        return parentId;
    }

    public int getRealType() {
        return realType;
    }

    public int getSeq() {
        return seq;
    }

    public int getShowNum() {
        return showNum;
    }

    public String getTypeId() {
        return typeId;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public int getUpdateUserId() {
        return updateUserId;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public void setAddUserId(int addUserId) {
        this.addUserId = addUserId;
    }

    public void setAppIconUrl(String appIconUrl) {
        this.appIconUrl = appIconUrl;
    }

    public void setAppIsCommend(int appIsCommend) {
        this.appIsCommend = appIsCommend;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setAppSeq(int appSeq) {
        this.appSeq = appSeq;
    }

    public void setDelFlag(int delFlag) {
        this.delFlag = delFlag;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setIsCommend(int isCommend) {
        this.isCommend = isCommend;
    }

    public void setIsShow(int isShow) {
        this.isShow = isShow;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Stores the int as given; zero and negative values are accepted unchanged.
     */
    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public void setRealType(int realType) {
        this.realType = realType;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }

    public void setShowNum(int showNum) {
        this.showNum = showNum;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setUpdateUserId(int updateUserId) {
        this.updateUserId = updateUserId;
    }
}
