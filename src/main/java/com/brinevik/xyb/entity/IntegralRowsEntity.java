/*
 * Describes one row of a score history, with ids, times, a score, its absolute value, a type, a
 * reason and user details. Every field is a String, including the ids, times and scores, so this
 * class does no numeric or date conversion. Values come back exactly as they were set, and unset
 * fields are null.
 */
package com.brinevik.xyb.entity;

public class IntegralRowsEntity {

    /**
     * aboutCommentId and aboutPostId are independent strings, so a row may carry either, both or
     * neither.
     */
    private String aboutCommentId;
    private String aboutPostId;
    /**
     * addShowTime and addTime are stored separately, and nothing here derives one from the other.
     */
    private String addShowTime;
    private String addTime;
    /**
     * delFlag is a String rather than a boolean, so checks against it are string comparisons.
     */
    private String delFlag;
    private String detail;
    private String id;
    private String reson;
    /**
     * score and scoreAbs are set independently. A row with score "-5" keeps whatever scoreAbs it
     * was given, because nothing here computes "5" from it.
     */
    private String score;
    private String scoreAbs;
    private String type;
    private String updateTime;
    /**
     * userId is a String here, while other entities in this package hold user ids as long, so
     * comparing across them needs conversion.
     */
    private String userId;
    private String userName;

    public String getAboutCommentId() {
        return aboutCommentId;
    }

    public String getAboutPostId() {
        return aboutPostId;
    }

    public String getAddShowTime() {
        return addShowTime;
    }

    public String getAddTime() {
        return addTime;
    }

    public String getDelFlag() {
        return delFlag;
    }

    public String getDetail() {
        return detail;
    }

    public String getId() {
        return id;
    }

    public String getReson() {
        return reson;
    }

    public String getScore() {
        return score;
    }

    public String getScoreAbs() {
        return scoreAbs;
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

    public void setAboutCommentId(String aboutCommentId) {
        this.aboutCommentId = aboutCommentId;
    }

    public void setAboutPostId(String aboutPostId) {
        this.aboutPostId = aboutPostId;
    }

    public void setAddShowTime(String addShowTime) {
        this.addShowTime = addShowTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public void setDelFlag(String delFlag) {
        this.delFlag = delFlag;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setReson(String reson) {
        this.reson = reson;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public void setScoreAbs(String scoreAbs) {
        this.scoreAbs = scoreAbs;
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
}
