/*
 * Holds one video post entry as private fields with getters and setters. Most fields are Strings,
 * with four ints (isTeacher, playTimes, videoTime, vipLevel) and a keys list of Strings. Every
 * accessor is a direct read or write except getId, which turns the stored id text into a
 * normalized whole-number string and falls back to an empty string when the text is missing or not
 * numeric. Some fields are declared below their accessors, which Java allows because field order
 * does not affect visibility within the class. Unset Strings and keys read as null, unset ints as
 * 0.
 */
package com.brinevik.xyb.ui.mall.bean;

import android.text.TextUtils;

import java.util.List;

public class VideoListBean {
    private String accessTimes;
    private String addTime;
    private String avatar;
    private String commentNum;
    private String content;
    private String dealStatus;
    private String delFlag;
    /**
     * Raw id text as passed to setId; read it through getId to get the normalized form.
     */
    private String id;
    private String isEssence;
    private int isTeacher;
    private String isWord;
    private String likeNum;
    private String picTxtFlag;
    private String pics;
    /**
     * playTimes and videoTime are ints here, so an unset value reads as 0, while PostBean in
     * VideoBean keeps both as Strings. videoTimes is a separate String field and is not kept in
     * step with videoTime by this class.
     */
    private int playTimes;
    private String postTagName;
    private String postType;
    private String recommend;
    private String recommendPic;
    private String recommendTime;
    private String rewardNum;
    private String rewardStatus;
    private String shareTimes;
    private String tagId;
    private String title;
    private String type;
    private String updateTime;
    private String userId;
    private String userName;
    private int videoTime;
    private String videoTimes;

    public String getAccessTimes() {
        return accessTimes;
    }

    public String getAddTime() {
        return addTime;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getCommentNum() {
        return commentNum;
    }

    public String getContent() {
        return content;
    }

    public String getDealStatus() {
        return dealStatus;
    }

    public String getDelFlag() {
        return delFlag;
    }

    /**
     * Never returns null. Null or empty text gives "", an integer of up to 18 digits is reparsed,
     * other numeric text goes through double, and unparsable text is caught and mapped to "". The
     * result can therefore differ from the text setId stored.
     */
    public String getId() {
        if(TextUtils.isEmpty(id)){
            return "";
        }else {
            try {
               // The regex must match the whole string. Eighteen digits stay below Long.MAX_VALUE,
               // which has 19, so parseLong here cannot overflow. Reparsing drops a leading plus
               // sign and leading zeros: "+007" gives "7" and "-0" gives "0".
               if (id.matches("[+-]?\\d{1,18}")) {
                   return String.valueOf(Long.parseLong(id));
               }
               // Reached for text the regex rejects. Double.parseDouble also accepts surrounding
               // whitespace and exponents, so " 12 " gives "12", "1.5e3" gives "1500", and "NaN"
               // casts to 0, giving "0". Integers of 19 or more digits also land here and come
               // back rounded to a double's precision.
               double d = Double.parseDouble(id);
                // The long cast truncates toward zero: "12.9" gives "12" and "-3.7" gives "-3".
                // Values outside the long range clamp to Long.MIN_VALUE or MAX_VALUE.
                return String.valueOf((long)d);
            }catch (Exception e){
                // Catches the NumberFormatException that Double.parseDouble throws for text such
                // as "abc", so a malformed id becomes the same empty string as a missing one.
                return "";
            }
        }
    }

    public String getIsEssence() {
        return isEssence;
    }

    public int getIsTeacher() {
        return isTeacher;
    }

    public String getIsWord() {
        return isWord;
    }

    /**
     * Returns null until setKeys runs; no empty list is substituted.
     */
    public List<String> getKeys() {
        return keys;
    }

    private List<String> keys;

    public String getLikeNum() {
        return likeNum;
    }

    public String getPicTxtFlag() {
        return picTxtFlag;
    }

    public String getPics() {
        return pics;
    }

    public int getPlayTimes() {
        return playTimes;
    }

    public String getPostTagName() {
        return postTagName;
    }

    public String getPostType() {
        return postType;
    }

    public String getRecommend() {
        return recommend;
    }

    public String getRecommendPic() {
        return recommendPic;
    }

    public String getRecommendTime() {
        return recommendTime;
    }

    public String getRewardNum() {
        return rewardNum;
    }

    public String getRewardStatus() {
        return rewardStatus;
    }

    public String getShareTimes() {
        return shareTimes;
    }

    public String getTagId() {
        return tagId;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public int getVideoTime() {
        return videoTime;
    }

    public String getVideoTimes() {
        return videoTimes;
    }

    public String getVipIcon() {
        return vipIcon;
    }

    public int getVipLevel() {
        return vipLevel;
    }

    public String getVipName() {
        return vipName;
    }

    /**
     * Declared after the getters that read them, which Java allows because fields resolve
     * regardless of declaration order. vipIcon reads as null and vipLevel as 0 until set.
     */
    private String vipIcon;
    private int vipLevel;

    public void setAccessTimes(String accessTimes) {
        this.accessTimes = accessTimes;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setCommentNum(String commentNum) {
        this.commentNum = commentNum;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDealStatus(String dealStatus) {
        this.dealStatus = dealStatus;
    }

    public void setDelFlag(String delFlag) {
        this.delFlag = delFlag;
    }

    /**
     * Stores the text unchanged, so getId may return a different string: setId("0012") followed by
     * getId() gives "12".
     */
    public void setId(String id) {
        this.id = id;
    }

    public void setIsEssence(String isEssence) {
        this.isEssence = isEssence;
    }

    public void setIsTeacher(int isTeacher) {
        this.isTeacher = isTeacher;
    }

    public void setIsWord(String isWord) {
        this.isWord = isWord;
    }

    /**
     * Keeps the caller's list reference without copying, so later changes the caller makes to that
     * list are seen through getKeys.
     */
    public void setKeys(List<String> keys) {
        this.keys = keys;
    }

    public void setLikeNum(String likeNum) {
        this.likeNum = likeNum;
    }

    public void setPicTxtFlag(String picTxtFlag) {
        this.picTxtFlag = picTxtFlag;
    }

    public void setPics(String pics) {
        this.pics = pics;
    }

    public void setPlayTimes(int playTimes) {
        this.playTimes = playTimes;
    }

    public void setPostTagName(String postTagName) {
        this.postTagName = postTagName;
    }

    public void setPostType(String postType) {
        this.postType = postType;
    }

    public void setRecommend(String recommend) {
        this.recommend = recommend;
    }

    public void setRecommendPic(String recommendPic) {
        this.recommendPic = recommendPic;
    }

    public void setRecommendTime(String recommendTime) {
        this.recommendTime = recommendTime;
    }

    public void setRewardNum(String rewardNum) {
        this.rewardNum = rewardNum;
    }

    public void setRewardStatus(String rewardStatus) {
        this.rewardStatus = rewardStatus;
    }

    public void setShareTimes(String shareTimes) {
        this.shareTimes = shareTimes;
    }

    public void setTagId(String tagId) {
        this.tagId = tagId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setVideoTime(int videoTime) {
        this.videoTime = videoTime;
    }

    public void setVideoTimes(String videoTimes) {
        this.videoTimes = videoTimes;
    }

    public void setVipIcon(String vipIcon) {
        this.vipIcon = vipIcon;
    }

    public void setVipLevel(int vipLevel) {
        this.vipLevel = vipLevel;
    }

    public void setVipName(String vipName) {
        this.vipName = vipName;
    }

    /**
     * vipName is declared last but is read by getVipName above; it reads as null until setVipName
     * runs.
     */
    private String vipName;


}
