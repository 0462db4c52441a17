/*
 * Holds one defect record as plain fields with getters and setters, implementing Serializable so
 * the whole record can be passed as one object. No method validates, converts or parses a value:
 * every setter stores its argument as given, null included, and every getter returns it unchanged.
 */
package com.brinevik.xyb.ui.find.defects.bean;

import java.io.Serializable;

/**
 * The type parameter T is not used by any field or method here.
 */
public class DefectsBean<T> implements Serializable {
    /**
     * defectId : 缺陷ID
     * addTime : 创建时间
     * updateTime : 更新时间
     * defectDesc : 缺陷描述
     * customerName : 客户姓名
     * customerMobile : 客户手机号
     * clothesNo : 衣服号
     * pics : 图片
     * audio : 录音地址
     * userId : 用户ID
     * defectPart : 缺陷部位
     * isShare : 是否分享
     * link : 链接
     */
    private String audioSecond;
    /**
     * Kept as an int here, while WebDefectsPresenter.updateIsShare sends the isShare value to the
     * server as a string.
     */
    private int isShare;
    private String link;
    /**
     * Text key that WebDefectsPresenter sends as "defectId" when it pushes or edits a record.
     */
    private String defectId;
    /**
     * Times are kept as the raw strings received; this class does no date parsing or ordering.
     */
    private String addTime;
    private String updateTime;
    /**
     * Not described in the field list above; it is stored and returned as an int with no meaning
     * applied in this class.
     */
    private int delFlag;
    private String defectDesc;
    private String customerName;
    private String customerMobile;
    private String clothesNo;
    /**
     * One string for the pictures; nothing here splits it into separate items.
     */
    private String pics;
    private String recordTime;
    /**
     * Audio address; audioSecond and recordTime are separate strings and are not checked against
     * it.
     */
    private String audio;
    private String userId;
    private String defectPart;

    public String getAudioSecond() {
        return audioSecond;
    }

    public void setAudioSecond(String audioSecond) {
        this.audioSecond = audioSecond;
    }

    public int getIsShare() {
        return isShare;
    }

    public void setIsShare(int isShare) {
        this.isShare = isShare;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }


    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }


    public String getDefectDesc() {
        return defectDesc;
    }

    public void setDefectDesc(String defectDesc) {
        this.defectDesc = defectDesc;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getCustomerMobile() {
        return customerMobile;
    }

    public void setCustomerMobile(String customerMobile) {
        this.customerMobile = customerMobile;
    }

    public String getClothesNo() {
        return clothesNo;
    }

    public void setClothesNo(String clothesNo) {
        this.clothesNo = clothesNo;
    }


    public String getRecordTime() {
        return recordTime;
    }

    public void setRecordTime(String recordTime) {
        this.recordTime = recordTime;
    }

    public String getAudio() {
        return audio;
    }

    public void setAudio(String audio) {
        this.audio = audio;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getPics() {
        return pics;
    }

    public void setPics(String pics) {
        this.pics = pics;
    }

    public String getDefectPart() {
        return defectPart;
    }

    public void setDefectPart(String defectPart) {
        this.defectPart = defectPart;
    }




    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public int getDelFlag() {
        return delFlag;
    }

    public void setDelFlag(int delFlag) {
        this.delFlag = delFlag;
    }

    public String getDefectId() {
        return defectId;
    }

    public void setDefectId(String defectId) {
        this.defectId = defectId;
    }


}
