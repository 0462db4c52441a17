package com.brinevik.xyb.entity;

/**
 * A row of the message centre: a system summary (type 1 notices, 2 forum messages, 3 feedback
 * answers) or a chat with userId (type 0), whose name and avatar the app looks up.
 */
public class ConversationEntity {

    private int type;
    private long userId;
    private String userName;
    private String avatar;
    private String content;
    private String addTime;
    private int unMessage;

    public int getType() {
        return type;
    }

    public long getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getContent() {
        return content;
    }

    public String getAddTime() {
        return addTime;
    }

    public int getUnMessage() {
        return unMessage;
    }
}
