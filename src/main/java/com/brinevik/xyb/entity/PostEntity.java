/*
 * Holds one post as shown in a list: author and display data, title, content and pictures as
 * strings, counters, flags, reward and video values, plus fields such as isChoose, isOpen, isNow,
 * num and position. Each method reads or writes a single field with no checks. The class is
 * Serializable and every field is a primitive or a String, so default Java serialization can write
 * an instance whole. PostListEntity carries these objects in its rows, newRows and list fields.
 */
package com.brinevik.xyb.entity;

import java.io.Serializable;

public class PostEntity implements Serializable
{
    private long id;
    private String pics;
    private long userId;
    private String userName;
    /**
     * tagId is a long here but an int in PostDetailEntity; assigning this value to that field
     * needs a cast, which drops the high 32 bits.
     */
    private long tagId;
    private String title;
    private int type;
    /**
     * isLike and isFav are longs rather than booleans, and setIsLike does not change likeNum, so a
     * caller toggling the like state updates the count itself.
     */
    private long isLike;
    private int likeNum;
    private long isFav;
    /**
     * shareTimes and playTimes are longs here, whereas PostDetailEntity keeps shareTimes as a
     * String; videoTimes stays a String in both.
     */
    private long shareTimes;
    private long playTimes;
    private String videoTimes;
    /**
     * postTagName is stored next to tagId, and nothing here matches one to the other.
     */
    private String postTagName;
    private String avatar;
    private int commentNum;
    private String content;
    private String postTime;
    private String recommendPic;
    private int postType;
    private int isEssence;
    private int dealStatus; //状态
    /**
     * isChoose and isOpen are initialized to false, which equals the Java default; each is written
     * only by its own setter, with no link to any other field.
     */
    private boolean isChoose = false;
    /**
     * num, allNumber and position are ints with no relation enforced between them; each holds
     * whatever was last set, 0 by default.
     */
    private int num;
    private String signature;
    private String vipIcon;// 会员图标

    private int vipLeve;

    private String vipName;

    private int userLevel;
    private int isTeacher;
    private int allNumber;
    private int scoreLevel;

    /**
     * rewardNum is a String here, while PostCommentEntity keeps rewardNum as an int.
     */
    private String rewardNum;

    /**
     * isNow uses getIsNow and setIsNow, unlike isChoose and isOpen, whose accessors are
     * isChoose/setChoose and isOpen/setOpen; under JavaBeans naming these give properties isNow,
     * choose and open.
     */
    private boolean isNow;

    private int rewardStatus;
    private int delOp;

    private boolean isOpen = false;

    /**
     * position is stored only and is not tied to the post's place in any list held by
     * PostListEntity.
     */
    private int position;




    public int getAllNumber() {
        return allNumber;
    }

    public String getAvatar()
    {
        return avatar;
    }

    public int getCommentNum()
    {
        return commentNum;
    }

    public String getContent()
    {
        return content;
    }

    public int getDealStatus() {
        return dealStatus;
    }



    public int getDelOp()
    {
        return delOp;
    }

    public long getId()
    {
        return id;
    }

    public int getIsEssence() {
        return isEssence;
    }

    public long getIsFav()
    {
        return isFav;
    }

    public long getIsLike()
    {
        return isLike;
    }
    public boolean getIsNow() {
        return isNow;
    }

    public int getIsTeacher() {
        return isTeacher;
    }

    public int getLikeNum()
    {
        return likeNum;
    }

    public int getNum()
    {
        return num;
    }

    public String getPics()
    {
        return pics;
    }
    public long getPlayTimes() {
        return playTimes;
    }

    public int getPosition() {
        return position;
    }

    public String getPostTagName()
    {
        return postTagName;
    }

    public String getPostTime() {
        return postTime;
    }

    public int getPostType() {
        return postType;
    }

    public String getRecommendPic()
    {
        return recommendPic;
    }

    public String getRewardNum() {
        return rewardNum;
    }

    public int getRewardStatus() {
        return rewardStatus;
    }

    public int getScoreLevel() {
        return scoreLevel;
    }

    public long getShareTimes()
    {
        return shareTimes;
    }

    public String getSignature() {
        return signature;
    }

    public long getTagId()
    {
        return tagId;
    }

    public String getTitle()
    {
        return title;
    }

    public int getType()
    {
        return type;
    }

    public long getUserId()
    {
        return userId;
    }

    public int getUserLevel() {
        return userLevel;
    }

    public String getUserName()
    {
        return userName;
    }

    public String getVideoTimes() {
        return videoTimes;
    }





    public boolean isChoose() {
        return isChoose;
    }

    public boolean isOpen() {
        return isOpen;
    }

    public String getVipIcon() {
        return vipIcon;
    }

    public int getVipLeve() {
        return vipLeve;
    }

    public String getVipName() {
        return vipName;
    }

    public void setAllNumber(int allNumber) {
        this.allNumber = allNumber;
    }

    public void setAvatar(String avatar)
    {
        this.avatar = avatar;
    }

    public void setChoose(boolean choose) {
        isChoose = choose;
    }

    public void setCommentNum(int commentNum)
    {
        this.commentNum = commentNum;
    }

    public void setContent(String content)
    {
        this.content = content;
    }

    public void setDealStatus(int dealStatus) {
        this.dealStatus = dealStatus;
    }

    public void setDelOp(int delOp)
    {
        this.delOp = delOp;
    }

    public void setId(long id)
    {
        this.id = id;
    }

    public void setIsEssence(int isEssence) {
        this.isEssence = isEssence;
    }

    public void setIsFav(long isFav)
    {
        this.isFav = isFav;
    }

    public void setIsLike(long isLike)
    {
        this.isLike = isLike;
    }
    public void setIsNow(boolean isNow) {
        this.isNow = isNow;
    }
    public void setIsTeacher(int isTeacher) {
        this.isTeacher = isTeacher;
    }
    public void setLikeNum(int likeNum)
    {
        this.likeNum = likeNum;
    }

    public void setNum(int num)
    {
        this.num = num;
    }

    /**
     * setOpen writes only isOpen; isChoose is separate, so setting one leaves the other as it was.
     */
    public void setOpen(boolean open) {
        isOpen = open;
    }

    public void setPics(String pics)
    {
        this.pics = pics;
    }
    public void setPlayTimes(long playTimes) {
        this.playTimes = playTimes;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setPostTagName(String postTagName)
    {
        this.postTagName = postTagName;
    }

    public void setPostTime(String postTime) {
        this.postTime = postTime;
    }

    public void setPostType(int postType) {
        this.postType = postType;
    }

    public void setRecommendPic(String recommendPic)
    {
        this.recommendPic = recommendPic;
    }

    public void setRewardNum(String rewardNum) {
        this.rewardNum = rewardNum;
    }

    public void setRewardStatus(int rewardStatus) {
        this.rewardStatus = rewardStatus;
    }

    public void setScoreLevel(int scoreLevel) {
        this.scoreLevel = scoreLevel;
    }

    public void setShareTimes(long shareTimes)
    {
        this.shareTimes = shareTimes;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setTagId(long tagId)
    {
        this.tagId = tagId;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public void setType(int type)
    {
        this.type = type;
    }

    public void setUserId(long userId)
    {
        this.userId = userId;
    }

    public void setUserLevel(int userLevel) {
        this.userLevel = userLevel;
    }

    public void setUserName(String userName)
    {
        this.userName = userName;
    }

    public void setVideoTimes(String videoTimes) {
        this.videoTimes = videoTimes;
    }

    public void setVipIcon(String vipIcon) {
        this.vipIcon = vipIcon;
    }

    public void setVipLeve(int vipLeve) {
        this.vipLeve = vipLeve;
    }

    public void setVipName(String vipName) {
        this.vipName = vipName;
    }

}
