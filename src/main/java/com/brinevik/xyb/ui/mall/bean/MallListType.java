/*
 * Holds one goods category or label with plain getters and setters. The two-argument constructor
 * fills only name and typeId, and the no-argument one fills nothing. Every other field keeps its
 * Java default: null for text and 0 for the ints. Unlike MallBean.TypeListBean, the ordering, flag
 * and user id fields here are ints, so they sort numerically. A zero in any of them can mean
 * either an unset value or a real zero.
 */
package com.brinevik.xyb.ui.mall.bean;

public class MallListType {
    private String name;
    private String typeId;
    private String appIconUrl;
    private String parentId;
    /**
     * Set only through setRelateId. Neither constructor fills it.
     */
    private String relateId;
    private int seq;
    private String updateTime;
    private int appIsCommend;
    private String appName;
    private String addTime;
    private int isCommend;
    private String iconUrl;
    /**
     * Plain int with no allowed range enforced. It reads 0 when not set.
     */
    private int realType;
    private int appSeq;
    private int updateUserId;
    private int delFlag;
    private int addUserId;

    /**
     * @param labelName  标签名称
     * @param labelTagId 对应的typeID
     */
    public MallListType(String labelName, String labelTagId) {
        // Only these two fields are filled, so seq, appSeq and the flag fields all read 0 and the
        // URLs read null on an object built this way.
        this.name = labelName;
        this.typeId = labelTagId;
    }

    public MallListType() {
    }

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public int getAddUserId() {
        return addUserId;
    }

    public void setAddUserId(int addUserId) {
        this.addUserId = addUserId;
    }

    public String getAppIconUrl() {
        return appIconUrl;
    }

    public void setAppIconUrl(String appIconUrl) {
        this.appIconUrl = appIconUrl;
    }

    public int getAppIsCommend() {
        return appIsCommend;
    }

    public void setAppIsCommend(int appIsCommend) {
        this.appIsCommend = appIsCommend;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public int getAppSeq() {
        return appSeq;
    }

    public void setAppSeq(int appSeq) {
        this.appSeq = appSeq;
    }

    public int getDelFlag() {
        return delFlag;
    }

    public void setDelFlag(int delFlag) {
        this.delFlag = delFlag;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public int getIsCommend() {
        return isCommend;
    }

    public void setIsCommend(int isCommend) {
        this.isCommend = isCommend;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public int getRealType() {
        return realType;
    }

    public void setRealType(int realType) {
        this.realType = realType;
    }

    public String getRelateId() {
        return relateId;
    }

    public void setRelateId(String relateId) {
        this.relateId = relateId;
    }

    public int getSeq() {
        return seq;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public int getUpdateUserId() {
        return updateUserId;
    }

    public void setUpdateUserId(int updateUserId) {
        this.updateUserId = updateUserId;
    }
}
