/*
 * Stores values of many kinds in one mutable bean: a long result, payment fields, text with
 * timestamps, a list of RowsEntity rows, and type, position and tab numbers. No field depends on
 * another, and the accessors only store and return values. Callers fill only the fields they use,
 * and the rest stay null, 0 or 0.0.
 */
package com.brinevik.xyb.entity;

import java.util.List;

public class ResultEntity {

    private long result;
    private int payWay;
    /**
     * refrsh is stored as a String rather than a boolean, so callers compare its text.
     */
    private String refrsh;

    private String orderId;
    /**
     * payPrice is a double, so an amount such as 0.1 is held in binary floating point and may not
     * be exact, and sums of several prices can drift.
     */
    private double payPrice;
    private String body;
    private String desc;
    private String detailUrl;

    private String addTime;
    private String content;
    private List<RowsEntity> rows;
    private int type;
    private int position;

    /**
     * TabNum starts with a capital letter; its setter assigns it without this. because the
     * parameter tabNum differs in case.
     */
    private int TabNum;

    public String getAddTime() {
        return addTime;
    }

    public String getBody() {
        return body;
    }

    public String getContent() {
        return content;
    }

    public String getDesc() {
        return desc;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public String getOrderId() {
        return orderId;
    }

    public double getPayPrice() {
        return payPrice;
    }

    public int getPayWay() {
        return payWay;
    }

    public int getPosition() {
        return position;
    }

    public String getRefrsh() {
        return refrsh;
    }

    public long getResult() {
        return result;
    }

    /**
     * getRows returns the stored list itself, so changes made through it show up for every holder
     * of this ResultEntity.
     */
    public List<RowsEntity> getRows() {
        return rows;
    }

    public int getTabNum() {
        return TabNum;
    }

    public int getType() {
        return type;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setPayPrice(double payPrice) {
        this.payPrice = payPrice;
    }

    public void setPayWay(int payWay) {
        this.payWay = payWay;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setRefrsh(String refrsh) {
        this.refrsh = refrsh;
    }

    public void setResult(long result) {
        this.result = result;
    }

    public void setRows(List<RowsEntity> rows) {
        this.rows = rows;
    }

    public void setTabNum(int tabNum) {
        TabNum = tabNum;
    }

    public void setType(int type) {
        this.type = type;
    }


    /**
     * RowsEntity is a non-static inner class, so each instance is tied to an enclosing
     * ResultEntity and must be created through one, as in result.new RowsEntity().
     */
    public class RowsEntity {
        private long authorId;
        private long postId;
        private long userId;
        private String addTime;
        /**
         * commentId is an int while the other ids here are long, so it cannot hold values above
         * Integer.MAX_VALUE.
         */
        private int commentId;
        private long id;
        private int delFlag;
        /**
         * addTime and updateTime are Strings here, unlike the long times in RechargeEntity, so
         * they must be parsed before any time arithmetic.
         */
        private String updateTime;
        private String avatar;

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
