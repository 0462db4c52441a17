/*
 * Holds one forum notification: ids for the post, comment and user, its text, times and a relate
 * type and id. Plain fields with accessors; no field is checked or derived.
 */
package com.brinevik.xyb.entity;

/**
 * 论坛消息实体
 */
public class ForumMessageEntity {
    /**
     * addTime : 2017-01-17 11:24:13.0
     * addTimeStr :
     * commentId : 293
     * content : 回复：是的
     * delFlag : 0
     * id : 345
     * postId : 365
     * relateId : 0
     * relateType : 0--消息类型
     * updateTime : 2017-01-17 11:24:13.0
     * userId : 478
     */

    private String addTime;
    /**
     * The sample has addTimeStr empty while addTime is filled, so display code cannot count on
     * addTimeStr.
     */
    private String addTimeStr;
    /**
     * A long here, while BooleanResultEntity.RowsEntity holds commentId as an int.
     */
    private long commentId;
    private String content;
    /**
     * An int that reads 0 when unset, the same as the sample's value.
     */
    private int delFlag;
    private long id;
    private long postId;
    /**
     * relateId is a String and relateType an int; the sample shows both as 0, and nothing here
     * keeps them consistent.
     */
    private String relateId;
    private int relateType;
    private String updateTime;
    private long userId;

    public String getAddTime() {
        return addTime;
    }

    public String getAddTimeStr() {
        return addTimeStr;
    }

    public long getCommentId() {
        return commentId;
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

    public long getPostId() {
        return postId;
    }

    public String getRelateId() {
        return relateId;
    }

    public int getRelateType() {
        return relateType;
    }

    public String getUpdateTime() {
        return updateTime;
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

    public void setCommentId(long commentId) {
        this.commentId = commentId;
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

    public void setPostId(long postId) {
        this.postId = postId;
    }

    public void setRelateId(String relateId) {
        this.relateId = relateId;
    }

    public void setRelateType(int relateType) {
        this.relateType = relateType;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }
}
