/*
 * Carries one goods comment as a plain record of twelve string fields, each with a getter and
 * setter that read or write it unchanged. Nothing is parsed or checked, so every field stays null
 * until set and keeps whatever text it was given. GoodsInfoBean holds one of these in its comment
 * field.
 */
package com.brinevik.xyb.ui.mall.bean;

public class CommentBean {
    private String addTime;
    private String commentId;
    private String content;
    /**
     * delFlag is text here while GoodsBean keeps its delFlag as an int, so comparing the two needs
     * a conversion first.
     */
    private String delFlag;
    private String goodsId;
    private String isAdd;
    private String orderGoodsId;
    private String orderId;
    /**
     * pics is kept as one string; nothing here splits it into separate entries.
     */
    private String pics;
    /**
     * Unlike the numeric getters in GoodsInfoBean, stars comes back as raw text, so callers that
     * need a number must parse it and handle null or empty values themselves.
     */
    private String stars;
    private String updateTime;
    private String userId;

    public String getAddTime() {
        return addTime;
    }

    public String getCommentId() {
        return commentId;
    }

    public String getContent() {
        return content;
    }

    public String getDelFlag() {
        return delFlag;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public String getIsAdd() {
        return isAdd;
    }

    public String getOrderGoodsId() {
        return orderGoodsId;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPics() {
        return pics;
    }

    public String getStars() {
        return stars;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getUserId() {
        return userId;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDelFlag(String delFlag) {
        this.delFlag = delFlag;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public void setIsAdd(String isAdd) {
        this.isAdd = isAdd;
    }

    public void setOrderGoodsId(String orderGoodsId) {
        this.orderGoodsId = orderGoodsId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setPics(String pics) {
        this.pics = pics;
    }

    public void setStars(String stars) {
        this.stars = stars;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
