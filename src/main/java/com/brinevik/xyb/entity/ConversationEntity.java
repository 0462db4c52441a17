package com.brinevik.xyb.entity;

public class ConversationEntity {

    private int type;
    private String userName;
    private String avatar;
    private String content;
    private String addTime;
    private int unMessage;

    public int getType() {
        return type;
    }

    public String getUserName() {
        return userName;
    }

    public String getAvatar() {
        return avatar;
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
