/*
 * Holds one comment with its author, reply target, like count and timestamps as plain fields with
 * getters and setters and no logic.
 */
package com.brinevik.xyb.ui.find.bean;

public class CommentItemEntity {

    /**
     * addTime is a long and addTimeStr a separate string; neither is derived from the other, so a
     * caller that shows both must set both.
     */
    private long addTime;
    private String addTimeStr;
    private String avatar;
    private int circleId;
    private String content;
    private int delFlag;
    private long id;
    private int likeNum;
    /**
     * Typed Object, so a caller must check its runtime type before casting; it is null until set.
     */
    private Object pics;
    /**
     * replyCommentId is an int while id is a long; the two are not cross-checked here.
     */
    private int replyCommentId;
    /**
     * replyUserId reads 0 and replyUserName null when never set.
     */
    private long replyUserId;
    private String replyUserName;
    private long updateTime;
    private long userId;
    private String userName;
    /**
     * Starts as an empty string rather than null, so getBottom returns "" until setBottom is
     * called; setBottom(null) makes it null.
     */
    private String bottom="";//分割线

    public long getAddTime() {
        return addTime;
    }

    public String getAddTimeStr() {
        return addTimeStr;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getBottom() {
        return bottom;
    }

    public int getCircleId() {
        return circleId;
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

    public int getLikeNum() {
        return likeNum;
    }

    public Object getPics() {
        return pics;
    }

    public int getReplyCommentId() {
        return replyCommentId;
    }

    public long getReplyUserId() {
        return replyUserId;
    }

    public String getReplyUserName() {
        return replyUserName;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public long getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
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

    public void setBottom(String bottom) {
        this.bottom = bottom;
    }

    public void setCircleId(int circleId) {
        this.circleId = circleId;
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

    public void setLikeNum(int likeNum) {
        this.likeNum = likeNum;
    }

    public void setPics(Object pics) {
        this.pics = pics;
    }

    public void setReplyCommentId(int replyCommentId) {
        this.replyCommentId = replyCommentId;
    }

    public void setReplyUserId(long replyUserId) {
        this.replyUserId = replyUserId;
    }

    public void setReplyUserName(String replyUserName) {
        this.replyUserName = replyUserName;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
