/*
 * Holds one app icon record, with its display settings and optional popup picture and link, as
 * plain fields with accessors. Nothing is computed or validated, so each getter returns exactly
 * what was last set, or null or 0 if nothing was.
 */
package com.brinevik.xyb.entity;

/**
 * APP图标类
 */

public class AppIconListBean {
    private String addTime;
    private String addUserId;
    private String code;
    private String color;
    /**
     * Unlike the int delFlag in AdvEntity and BannerEntity, this flag is a String, so code reading
     * it must compare text rather than numbers.
     */
    private String delFlag;
    private String icon;
    private String iconId;
    /**
     * An int, so a missing value becomes 0 and looks the same as an explicit 0.
     */
    private int isShow;
    private String message;
    private int messageType;
    private String name;
    /**
     * popupPic and popupUrl are independent; nothing here requires one when the other is set.
     */
    private String popupPic;
    private String popupUrl;
    /**
     * Stored as a String; if ordering uses it directly, the comparison is textual, so "10" comes
     * before "2".
     */
    private String seq;
    private String updateTime;
    private String updateUserId;

    public String getAddTime() {
        return addTime;
    }

    public String getAddUserId() {
        return addUserId;
    }

    public String getCode() {
        return code;
    }

    public String getColor() {
        return color;
    }

    public String getDelFlag() {
        return delFlag;
    }

    public String getIcon() {
        return icon;
    }

    public String getIconId() {
        return iconId;
    }

    public int getIsShow() {
        return isShow;
    }

    public String getMessage() {
        return message;
    }

    public int getMessageType() {
        return messageType;
    }

    public String getName() {
        return name;
    }

    public String getPopupPic() {
        return popupPic;
    }

    public String getPopupUrl() {
        return popupUrl;
    }

    public String getSeq() {
        return seq;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getUpdateUserId() {
        return updateUserId;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public void setAddUserId(String addUserId) {
        this.addUserId = addUserId;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setDelFlag(String delFlag) {
        this.delFlag = delFlag;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setIconId(String iconId) {
        this.iconId = iconId;
    }

    public void setIsShow(int isShow) {
        this.isShow = isShow;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPopupPic(String popupPic) {
        this.popupPic = popupPic;
    }

    public void setPopupUrl(String popupUrl) {
        this.popupUrl = popupUrl;
    }

    public void setSeq(String seq) {
        this.seq = seq;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setUpdateUserId(String updateUserId) {
        this.updateUserId = updateUserId;
    }
}
