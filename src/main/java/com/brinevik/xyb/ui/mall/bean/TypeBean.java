/*
 * Holds one type record in fifteen private fields. Each field has a getter and a setter that read
 * or write it directly, with no checks or conversion. Nothing is computed, so each getter returns
 * what the last setter stored. Before any setter runs, a getter returns the field default: null
 * for the String fields and 0 for the int fields. Instances share no state and need no call order.
 */
package com.brinevik.xyb.ui.mall.bean;

public class TypeBean {

    private String addTime;
    private int addUserId;
    private String appIconUrl;
    private int appIsCommend;
    private String appName;
    private int appSeq;
    private int delFlag;
    private String iconUrl;
    private int isCommend;
    private String name;
    /**
     * Kept as a String here, while TypeListBean stores parentId as an int, so moving a value
     * between the two classes needs an explicit parse or String.valueOf.
     */
    private String parentId;
    /**
     * An unset seq reads as 0, the same as an explicit 0, so the two cannot be told apart.
     */
    private int seq;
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

    public String getName() {
        return name;
    }

    public String getParentId() {
        return parentId;
    }

    public int getSeq() {
        return seq;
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

    /**
     * Setters accept any value, including null or empty strings, and overwrite the previous value
     * without validation.
     */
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

    public void setName(String name) {
        this.name = name;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public void setSeq(int seq) {
        this.seq = seq;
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
