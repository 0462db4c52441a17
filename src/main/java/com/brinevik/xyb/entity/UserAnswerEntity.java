/*
 * Holds one answer with its text, the content and id of a related post, and a formatted time
 * string, in a Serializable bean with plain accessors.
 */
package com.brinevik.xyb.entity;

import java.io.Serializable;

public class UserAnswerEntity implements Serializable{

    /**
     * Only the formatted time is kept, with no raw time field, so ordering answers by time
     * requires parsing addTimeStr.
     */
    private String addTimeStr;
    private String content;
    private long id;
    private String postContent;
    /**
     * postId and id are separate longs that read 0 when unset.
     */
    private long postId;

    public String getAddTimeStr() {
        return addTimeStr;
    }

    public String getContent() {
        return content;
    }

    public long getId() {
        return id;
    }

    public String getPostContent() {
        return postContent;
    }

    public long getPostId() {
        return postId;
    }

    public void setAddTimeStr(String addTimeStr) {
        this.addTimeStr = addTimeStr;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setPostContent(String postContent) {
        this.postContent = postContent;
    }

    public void setPostId(long postId) {
        this.postId = postId;
    }
}
