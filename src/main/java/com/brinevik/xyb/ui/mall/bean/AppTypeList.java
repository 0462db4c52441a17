/*
 * Carries one category entry of a column-management list as plain mutable state, with getters and
 * setters that copy values in and out unchanged. Several values come in two separate fields, one
 * with an app prefix and one without, and nothing links or synchronizes them.
 */
package com.brinevik.xyb.ui.mall.bean;

/**
 * 栏目管理对应的类别列表
 *
 */
public class AppTypeList {
    private String addTime;
    /**
     * addUserId and updateUserId are ints here but Strings in BrandBean and CommendListBean, so
     * copying a user id between these types requires a conversion.
     */
    private int addUserId;
    /**
     * appIconUrl, appIsCommend, appName and appSeq each have an unprefixed counterpart (iconUrl,
     * isCommend, name, seq). Every getter reads only its own field, so a caller that wants a
     * fallback from one to the other must do it itself.
     */
    private String appIconUrl;
    private int appIsCommend;
    private String appName;
    private int appSeq;
    private int delFlag;
    private String iconUrl;
    private int isCommend;
    private String name;
    /**
     * parentId is an int and reads 0 when never set, while typeId and relateId are Strings that
     * read null when unset, so comparing a parentId with a typeId needs a conversion first.
     */
    private int parentId;
    private String realType;
    private String relateId;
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

    public int getParentId() {
        return parentId;
    }

    public String getRealType() {
        return realType;
    }

    public String getRelateId() {
        return relateId;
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

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public void setRealType(String realType) {
        this.realType = realType;
    }

    public void setRelateId(String relateId) {
        this.relateId = relateId;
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
