/*
 * Holds one record of thirty String and int fields behind getters and setters, and implements
 * Serializable so whole instances can go through Java serialization. Every field is a String or an
 * int, so no other type needs to be serializable for that to work. The only getter with logic is
 * getMobile, which turns a null or empty value into an empty string. Every other getter returns
 * the raw field, so callers must still expect null from the other String getters.
 */
package com.brinevik.xyb.ui.find.bean;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 招聘实体类
 */
public class RecruitEntity implements Serializable {
    /**
     * No serialVersionUID is declared, so the JVM computes one from the class shape. Adding,
     * removing or retyping any field changes it, and data serialized before the change then fails
     * to deserialize.
     */
    private String addTime;
    private String avatar;
    private int browse;
    private String city;
    private String county;
    /**
     * delFlag, checkFlag, isFav, state and isAuth are plain ints with no range check. When unset
     * they read 0, which callers cannot tell apart from an explicit 0.
     */
    private int delFlag;
    private int checkFlag;
    private String desc;
    /**
     * id, jobId and userId are int here, so values above 2147483647 cannot be stored.
     */
    private int id;
    private int intersted;
    private int isFav;
    private int jobId;
    private String jobName;
    private String jobYear;
    private String mobile;
    private String nature;
    private String nickName;
    private String pics;
    private String province;
    private int refresh;
    private String reason;
    private String salary;
    private String schoolLevel;
    private String shareUrl;
    private String size;
    private int state;
    private String updateTime;
    private int userId;
    private String welfare;
    private int isAuth;

    public String getAddTime() {
        return addTime;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getBrowse() {
        return browse;
    }

    public int getCheckFlag() {
        return checkFlag;
    }

    public String getCity() {
        return city;
    }

    public String getCounty() {
        return county;
    }

    public int getDelFlag() {
        return delFlag;
    }

    public String getDesc() {
        return desc;
    }

    public int getId() {
        return id;
    }

    public int getIntersted() {
        return intersted;
    }

    public int getIsAuth() {
        return isAuth;
    }

    public int getIsFav() {
        return isFav;
    }

    public int getJobId() {
        return jobId;
    }

    public String getJobName() {
        return jobName;
    }

    public String getJobYear() {
        return jobYear;
    }

    /**
     * TextUtils.isEmpty is true for both null and a zero-length string, so this getter never
     * returns null; for example, a mobile set to null yields "". setMobile still stores null, so
     * the field itself can hold it.
     */
    public String getMobile() {
        return TextUtils.isEmpty(mobile) ? "" : mobile;
    }

    public String getNature() {
        return nature;
    }

    public String getNickName() {
        return nickName;
    }

    /**
     * pics is returned as one raw String, and this class does no splitting of it into separate
     * items.
     */
    public String getPics() {
        return pics;
    }

    public String getProvince() {
        return province;
    }

    public String getReason() {
        return reason;
    }

    public int getRefresh() {
        return refresh;
    }

    public String getSalary() {
        return salary;
    }

    public String getSchoolLevel() {
        return schoolLevel;
    }

    /**
     * shareUrl is returned as stored, with no check that it is a well-formed URL.
     */
    public String getShareUrl() {
        return shareUrl;
    }

    public String getSize() {
        return size;
    }

    public int getState() {
        return state;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public int getUserId() {
        return userId;
    }

    public String getWelfare() {
        return welfare;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBrowse(int browse) {
        this.browse = browse;
    }

    public void setCheckFlag(int checkFlag) {
        this.checkFlag = checkFlag;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCounty(String county) {
        this.county = county;
    }

    public void setDelFlag(int delFlag) {
        this.delFlag = delFlag;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIntersted(int intersted) {
        this.intersted = intersted;
    }

    public void setIsAuth(int isAuth) {
        this.isAuth = isAuth;
    }

    public void setIsFav(int isFav) {
        this.isFav = isFav;
    }

    public void setJobId(int jobId) {
        this.jobId = jobId;
    }

    public void setJobName(String jobName) {
        this.jobName = jobName;
    }

    public void setJobYear(String jobYear) {
        this.jobYear = jobYear;
    }

    /**
     * Stores the value unchanged, including null; the null-to-empty mapping happens only on read,
     * in getMobile.
     */
    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setNature(String nature) {
        this.nature = nature;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setPics(String pics) {
        this.pics = pics;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setRefresh(int refresh) {
        this.refresh = refresh;
    }

    public void setSalary(String salary) {
        this.salary = salary;
    }

    public void setSchoolLevel(String schoolLevel) {
        this.schoolLevel = schoolLevel;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setWelfare(String welfare) {
        this.welfare = welfare;
    }
}
