/*
 * Holds one entry of scalar fields plus two nested lists, commentRows of CommentItemEntity and
 * likeRows of LikeItemEntity, all exposed through getters and setters. The counts, the lists and
 * the two booleans isOpen and isCheck are independent fields. No method keeps commentNum in step
 * with commentRows or likeNum with likeRows, so code that edits a list must also update its count.
 * Getters return stored references unchanged.
 */
package com.brinevik.xyb.ui.find.bean;

import java.util.List;

/**
 * 朋友圈
 */
public class WashFriendsCircleEntity {

    /**
     * addTime is a long while addTimeStr holds separate text. Setting one never updates the other,
     * so both must be set when the time changes.
     */
    private long addTime;
    private String addTimeStr;
    private String avatar;
    /**
     * commentNum and likeNum are ints stored apart from the list sizes. For example, setting
     * likeRows to three items leaves likeNum at whatever it was, which is 0 if it was never set.
     */
    private int commentNum;
    private String content;
    private int delFlag;
    private long id;
    /**
     * isFollow and isLike are longs while isTeacher is an int, and none is limited to any range
     * here.
     */
    private long isFollow;
    private long isLike;
    private int isTeacher;
    private int likeNum;
    private String pics;
    private int scoreLevel;
    private String signature;
    private long updateTime;
    private long userId;
    private int userLevel;
    private String userName;
    private String vipIcon;
    /**
     * vipLeve is spelled as it stands, with matching accessors getVipLeve and setVipLeve.
     */
    private int vipLeve;
    private String vipName;
    private List<CommentItemEntity> commentRows;
    private List<LikeItemEntity> likeRows;
    /**
     * Both booleans start false explicitly, matching the Java default. Their accessors
     * isOpen/setOpen and isCheck/setCheck give bean properties open and check.
     */
    private boolean isOpen = false;
    private boolean isCheck = false;

    public long getAddTime() {
        return addTime;
    }

    public String getAddTimeStr() {
        return addTimeStr;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getCommentNum() {
        return commentNum;
    }

    /**
     * Returns the stored list, not a copy; it is null until setCommentRows runs.
     */
    public List<CommentItemEntity> getCommentRows() {
        return commentRows;
    }

    public String getContent() {
        return content;
    }

    public int getDelFlag() {
        return delFlag;
    }

    public long getId() {
        return id;
    }

    public long getIsFollow() {
        return isFollow;
    }

    public long getIsLike() {
        return isLike;
    }

    public int getIsTeacher() {
        return isTeacher;
    }

    public int getLikeNum() {
        return likeNum;
    }

    /**
     * Returns the stored list, not a copy; it is null until setLikeRows runs.
     */
    public List<LikeItemEntity> getLikeRows() {
        return likeRows;
    }

    public String getPics() {
        return pics;
    }

    public int getScoreLevel() {
        return scoreLevel;
    }

    public String getSignature() {
        return signature;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public long getUserId() {
        return userId;
    }

    public int getUserLevel() {
        return userLevel;
    }

    public String getUserName() {
        return userName;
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

    public boolean isCheck() {
        return isCheck;
    }

    public boolean isOpen() {
        return isOpen;
    }

    public void setAddTime(long addTime) {
        this.addTime = addTime;
    }

    public void setAddTimeStr(String addTimeStr) {
        this.addTimeStr = addTimeStr;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    /**
     * Stores the reference as given and leaves commentNum unchanged.
     */
    public void setCommentRows(List<CommentItemEntity> commentRows) {
        this.commentRows = commentRows;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDelFlag(int delFlag) {
        this.delFlag = delFlag;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setIsFollow(long isFollow) {
        this.isFollow = isFollow;
    }

    public void setIsLike(long isLike) {
        this.isLike = isLike;
    }

    public void setIsTeacher(int isTeacher) {
        this.isTeacher = isTeacher;
    }

    public void setLikeNum(int likeNum) {
        this.likeNum = likeNum;
    }

    public void setLikeRows(List<LikeItemEntity> likeRows) {
        this.likeRows = likeRows;
    }

    public void setOpen(boolean open) {
        isOpen = open;
    }

    public void setPics(String pics) {
        this.pics = pics;
    }

    public void setScoreLevel(int scoreLevel) {
        this.scoreLevel = scoreLevel;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setUserLevel(int userLevel) {
        this.userLevel = userLevel;
    }

    public void setUserName(String userName) {
        this.userName = userName;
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
