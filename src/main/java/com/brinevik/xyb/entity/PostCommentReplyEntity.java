/*
 * Holds one reply under a comment: its own id and author, the id and name of the user replied to,
 * the text and two time fields. Each method gets or sets one field directly, and PostCommentEntity
 * keeps a list of these in commentReply.
 */
package com.brinevik.xyb.entity;

/**
 * 文件名：PostCommentReplyEntity
 */

public class PostCommentReplyEntity
{
    /**
     * addTime :
     * content :
     * id : 2
     * replyUserId :
     * replyUserName :
     */

    private long id;
    private long userId;
    private String userName;
    /**
     * replyUserId is a primitive long, so an unset value reads as 0 and cannot be told apart from
     * a real id of 0.
     */
    private long replyUserId;
    private String replyUserName;
    private String content;
    private String addTime;
    /**
     * delOp is an int passed through unchanged; this class gives its value no meaning.
     */
    private int delOp;
    /**
     * addTimeStr and addTime are independent Strings; no method here derives one from the other.
     */
    private String addTimeStr;

    public String getAddTime()
    {
        return addTime;
    }

    public String getAddTimeStr() {
        return addTimeStr;
    }

    public String getContent()
    {
        return content;
    }

    public int getDelOp()
    {
        return delOp;
    }

    public long getId()
    {
        return id;
    }

    public long getReplyUserId()
    {
        return replyUserId;
    }

    public String getReplyUserName()
    {
        return replyUserName;
    }

    public void setAddTime(String addTime)
    {
        this.addTime = addTime;
    }

    public void setAddTimeStr(String addTimeStr) {
        this.addTimeStr = addTimeStr;
    }

    public void setContent(String content)
    {
        this.content = content;
    }

    public void setDelOp(int delOp)
    {
        this.delOp = delOp;
    }

    public void setId(long id)
    {
        this.id = id;
    }

    public void setReplyUserId(long replyUserId)
    {
        this.replyUserId = replyUserId;
    }

    public void setReplyUserName(String replyUserName)
    {
        this.replyUserName = replyUserName;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
