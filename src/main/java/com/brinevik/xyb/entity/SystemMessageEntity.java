/*
 * Holds one message record with its text, an optional answer, a read state and a link to a related
 * item, as a mutable bean with plain accessors.
 */
package com.brinevik.xyb.entity;

public class SystemMessageEntity {

    /**
     * addTime and addTimeStr are independent strings, so setting one leaves the other as it was.
     */
    private String addTime;
    private String addTimeStr;
    /**
     * answer and answerTime are stored separately and stay null until set, so a record whose
     * answer was never filled has both null.
     */
    private String answer;
    private String answerTime;
    private String content;
    private long id;
    /**
     * isRead is an int, not a boolean, so it is tested against numbers and defaults to 0 when
     * unset.
     */
    private int isRead;
    private String mobile;
    /**
     * relateId is a String while relateType is an int, and nothing here checks that they are set
     * together.
     */
    private String relateId;
    private int relateType;
    private String title;
    private long userId;

    public String getAddTime() {
        return addTime;
    }

    public String getAddTimeStr() {
        return addTimeStr;
    }

    public String getAnswer() {
        return answer;
    }

    public String getAnswerTime() {
        return answerTime;
    }

    public String getContent() {
        return content;
    }

    public long getId() {
        return id;
    }

    public int getIsRead() {
        return isRead;
    }

    public String getMobile() {
        return mobile;
    }

    public String getRelateId() {
        return relateId;
    }

    public int getRelateType() {
        return relateType;
    }

    public String getTitle() {
        return title;
    }

    public long getUserId() {
        return userId;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public void setAddTimeStr(String addTimeStr) {
        this.addTimeStr = addTimeStr;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public void setAnswerTime(String answerTime) {
        this.answerTime = answerTime;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setRelateId(String relateId) {
        this.relateId = relateId;
    }

    public void setRelateType(int relateType) {
        this.relateType = relateType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }
}
