/*
 * A user's profile: avatar, nick name, signature, intro, a gender code, birthday and work period
 * as text, the province, city and area as ids plus names, and a list of skill tags. The ids have
 * setters but the names and tags only getters, so changing a place id leaves its name as it was.
 */
package com.brinevik.xyb.entity;

import java.util.List;

public class UserInfoEntity {

    private String avatar;
    private String nickName;
    private String signature;
    private String intro;
    /**
     * Gender is an int code; this class gives no meaning to its values.
     */
    private int gender;
    /**
     * birthday and workPeriod are stored as the text given, with no parsing or format check.
     */
    private String birthday;
    private String workPeriod;
    /**
     * The three place ids are longs and stay 0 until set.
     */
    private long provinceId;
    private long cityId;
    private long areaId;
    private String provinceName;
    private String cityName;
    private String areaName;
    /**
     * skillTags may be null when not filled in; getSkillTags returns this same list, so changes
     * made to it show here.
     */
    private List<SkillTagEntity> skillTags;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getWorkPeriod() {
        return workPeriod;
    }

    public void setWorkPeriod(String workPeriod) {
        this.workPeriod = workPeriod;
    }

    public long getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(long provinceId) {
        this.provinceId = provinceId;
    }

    public long getCityId() {
        return cityId;
    }

    public void setCityId(long cityId) {
        this.cityId = cityId;
    }

    public long getAreaId() {
        return areaId;
    }

    public void setAreaId(long areaId) {
        this.areaId = areaId;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public String getCityName() {
        return cityName;
    }

    public String getAreaName() {
        return areaName;
    }

    public List<SkillTagEntity> getSkillTags() {
        return skillTags;
    }
}
