/*
 * Pairs a boolean result with a list of like records, each a RowsEntity holding ids, avatar and
 * time strings. Both parts are set separately and have plain accessors, so rows may be null while
 * result is set.
 */
package com.brinevik.xyb.entity;

import java.util.List;

/**
 * Boolean返回结果 true表示 别人给自己点赞了，false表示别人没有给自己点赞
 */

public class BooleanResultEntity {
    private boolean result;

    private List<RowsEntity> rows;


    public List<RowsEntity> getRows() {
        return rows;
    }

    /**
     * Named isResult rather than getResult, following the JavaBean form for boolean properties.
     */
    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public void setRows(List<RowsEntity> rows) {
        this.rows = rows;
    }

    /**
     * A non-static inner class, so each instance holds a reference to an enclosing
     * BooleanResultEntity and must be created through one, as outer.new RowsEntity().
     */
    public class RowsEntity {
        /**
         * addTime : 2017-01-16 15:51:17.0
         * authorId : 371
         * avatar :
         * commentId : 287
         * delFlag : 0
         * id : 335
         * postId : 359
         * updateTime : 2017-01-16 15:51:17.0
         * userId : 478
         */

        private String addTime;
        private long authorId;
        /**
         * The sample shows an empty avatar, so readers must handle "" as well as null.
         */
        private String avatar;
        /**
         * An int while the other ids are longs; ForumMessageEntity keeps commentId as a long, so a
         * value above Integer.MAX_VALUE fits there but not here.
         */
        private int commentId;
        private int delFlag;
        private long id;
        private long postId;
        private String updateTime;
        private long userId;

        public String getAddTime() {
            return addTime;
        }

        public long getAuthorId() {
            return authorId;
        }

        public String getAvatar() {
            return avatar;
        }

        public int getCommentId() {
            return commentId;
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

        public String getUpdateTime() {
            return updateTime;
        }

        public long getUserId() {
            return userId;
        }

        public void setAddTime(String addTime) {
            this.addTime = addTime;
        }

        public void setAuthorId(long authorId) {
            this.authorId = authorId;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setCommentId(int commentId) {
            this.commentId = commentId;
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

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public void setUserId(long userId) {
            this.userId = userId;
        }
    }
}
