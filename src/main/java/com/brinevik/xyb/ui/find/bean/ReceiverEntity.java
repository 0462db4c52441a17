/*
 * Plain holder of five values set and read through accessors, with no logic of its own.
 */
package com.brinevik.xyb.ui.find.bean;

public class ReceiverEntity {
    private String flag;
    private String message;
    private String badge;
    /**
     * commentId is a String but postId is a long that reads 0 when never set, so a zero postId and
     * an absent one cannot be told apart here.
     */
    private String commentId;
    private long postId;

    public String getBadge() {
        return badge;
    }

    public String getCommentId() {
        return commentId;
    }

    public String getFlag() {
        return flag;
    }

    public String getMessage() {
        return message;
    }

    public long getPostId() {
        return postId;
    }

    public void setBadge(String badge) {
        this.badge = badge;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setPostId(long postId) {
        this.postId = postId;
    }
}
