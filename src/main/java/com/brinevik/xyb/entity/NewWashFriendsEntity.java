/*
 * Holds one entry of a message list as a Serializable bean whose fields are all Strings or
 * primitives, so default Java serialization covers every field. Each accessor only reads or writes
 * its own field, and no call order matters.
 */
package com.brinevik.xyb.entity;

import java.io.Serializable;

/**
 * @Description: 洗友圈——消息列表的对象
 */
public class NewWashFriendsEntity implements Serializable {

    /**
     * userName :
     * circleContent : 是赛事
     * avatar :
     * addTimeStr :
     * messageType : 0
     * id : 6
     */

    private String addTimeStr;
    private String avatar;
    private String circleContent;
    /**
     * circleId, id, userId and replyUserId are longs, while messageType is an int that defaults to
     * 0 and is not interpreted here.
     */
    private long circleId;
    private String content;
    private long id;
    private int messageType;
    private String pics;
    private long replyUserId;
    /**
     * replyUserName and replyUserId are stored separately, so nothing keeps the name in step with
     * the id.
     */
    private String replyUserName;
    private long userId;
    private String userName;

    public String getAddTimeStr() {
        return addTimeStr;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getCircleContent() {
        return circleContent;
    }

    public long getCircleId() {
        return circleId;
    }

    public String getContent() {
        return content;
    }

    public long getId() {
        return id;
    }

    /**
     * Returns the raw int; mapping its values, such as the 0 in the sample above, to any behaviour
     * is left to callers.
     */
    public int getMessageType() {
        return messageType;
    }

    /**
     * pics is a single String, and this class does not split it into several images.
     */
    public String getPics() {
        return pics;
    }

    public long getReplyUserId() {
        return replyUserId;
    }

    public String getReplyUserName() {
        return replyUserName;
    }

    public long getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setAddTimeStr(String addTimeStr) {
        this.addTimeStr = addTimeStr;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setCircleContent(String circleContent) {
        this.circleContent = circleContent;
    }

    public void setCircleId(long circleId) {
        this.circleId = circleId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public void setPics(String pics) {
        this.pics = pics;
    }

    public void setReplyUserId(long replyUserId) {
        this.replyUserId = replyUserId;
    }

    public void setReplyUserName(String replyUserName) {
        this.replyUserName = replyUserName;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
