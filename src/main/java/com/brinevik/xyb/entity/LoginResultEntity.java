/*
 * Holds the outcome of a login: a TokenEnData auth object, user id and level, VIP flag, nickname,
 * avatar, a sessionKey, an openId, a platform type string, and two booleans for follow-up steps.
 * It implements Serializable, so it can be written whole, provided auth's class is serializable.
 */
package com.brinevik.xyb.entity;

import java.io.Serializable;

public class LoginResultEntity implements Serializable {

    /**
     * Serializing this entity also serializes auth. A non-serializable TokenEnData instance would
     * make the write throw NotSerializableException.
     */
    private TokenEnData auth;

    private String avatar;

    /**
     * An int rather than a boolean, so callers compare it against specific values.
     */
    private int isVip;

    private String nickName;

    /**
     * sessionKey and openId are plain Strings returned by reference, with no masking or copying
     * here.
     */
    private String sessionKey;

    private long userId;

    private int userLevel;

    private String openId;

    private String platFormType;

    /**
     * The field is named isNeedEditProfile, but its accessors are isNeedEditProfile() and
     * setNeedEditProfile(). Tools that derive names from the accessors therefore see the property
     * "needEditProfile".
     */
    private boolean isNeedEditProfile;

    /**
     * Uses the same pattern as above: the accessors isNeedBandMobile() and setNeedBandMobile()
     * imply the property "needBandMobile", and the field starts false.
     */
    private boolean isNeedBandMobile;

    public TokenEnData getAuth() {
        return auth;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getIsVip() {
        return isVip;
    }

    public String getNickName() {
        return nickName;
    }

    public String getOpenId() {
        return openId;
    }

    public String getPlatFormType() {
        return platFormType;
    }

    public String getSessionKey() {
        return sessionKey;
    }

    public long getUserId() {
        return userId;
    }

    public int getUserLevel() {
        return userLevel;
    }


    public boolean isNeedBandMobile() {
        return isNeedBandMobile;
    }

    public boolean isNeedEditProfile() {
        return isNeedEditProfile;
    }

    public void setAuth(TokenEnData auth) {
        this.auth = auth;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setIsVip(int isVip) {
        this.isVip = isVip;
    }

    public void setNeedBandMobile(boolean needBandMobile) {
        isNeedBandMobile = needBandMobile;
    }

    public void setNeedEditProfile(boolean needEditProfile) {
        isNeedEditProfile = needEditProfile;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setPlatFormType(String platFormType) {
        this.platFormType = platFormType;
    }

    public void setSessionKey(String sessionKey) {
        this.sessionKey = sessionKey;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setUserLevel(int userLevel) {
        this.userLevel = userLevel;
    }
}
