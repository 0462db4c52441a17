/*
 * Carries one goods comment together with the commenter's nested UserInfo and an optional nested
 * seller reply, all as plain fields behind getters and setters with no logic. The two nested types
 * are inner, non-static classes, so each instance is created from an enclosing CommentGoodsEntity
 * and keeps a reference to it. All three classes implement Serializable, so writing a comment with
 * Java serialization also writes its nested objects.
 */
package com.brinevik.xyb.ui.shopping.bean;

import java.io.Serializable;

/**
 * 评论列表数据
 *
 */
public class CommentGoodsEntity implements Serializable {

    private String addTime;
    /**
     * commentId is a long here, whereas the reply's commentId is a String, so comparing the two
     * needs a conversion.
     */
    private long commentId;
    private String content;
    private String date;
    private long goodsId;
    private String goodsName;
    /**
     * info is null until setInfo runs, so readers should check it before calling getAvatar or
     * getNickName.
     */
    private UserInfo info;
    private String isAdd;
    private String ordertime;
    /**
     * pics and picsStr are two independent Strings; nothing here derives one from the other.
     */
    private String pics;
    private String picsStr;
    private String property;
    /**
     * stars accepts any int; no range is enforced.
     */
    private int stars;
    private long userId;
    private String vipIcon;
    /**
     * The field is named isVideo, but its accessors are isVideo() and setVideo(boolean), so under
     * JavaBeans naming the property is called video.
     */
    private boolean isVideo;
    /**
     * Null until setXybMallReplyComment runs, so a comment with no reply set keeps null here.
     */
    private XybMallReplyCommentData xybMallReplyComment;// 卖家回复数据

    public String getAddTime() {
        return addTime;
    }

    public long getCommentId() {
        return commentId;
    }

    public String getContent() {
        return content;
    }

    public String getDate() {
        return date;
    }

    public long getGoodsId() {
        return goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public UserInfo getInfo() {
        return info;
    }

    public String getIsAdd() {
        return isAdd;
    }

    public String getOrdertime() {
        return ordertime;
    }

    public String getPics() {
        return pics;
    }

    public String getPicsStr() {
        return picsStr;
    }

    public String getProperty() {
        return property;
    }

    public int getStars() {
        return stars;
    }

    public long getUserId() {
        return userId;
    }

    public String getVipIcon() {
        return vipIcon;
    }

    public XybMallReplyCommentData getXybMallReplyComment() {
        return xybMallReplyComment;
    }

    public boolean isVideo() {
        return isVideo;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public void setCommentId(long commentId) {
        this.commentId = commentId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setGoodsId(long goodsId) {
        this.goodsId = goodsId;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public void setInfo(UserInfo info) {
        this.info = info;
    }

    public void setIsAdd(String isAdd) {
        this.isAdd = isAdd;
    }

    public void setOrdertime(String ordertime) {
        this.ordertime = ordertime;
    }

    public void setPics(String pics) {
        this.pics = pics;
    }

    public void setPicsStr(String picsStr) {
        this.picsStr = picsStr;
    }

    public void setProperty(String property) {
        this.property = property;
    }

    public void setStars(int stars) {
        this.stars = stars;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setVideo(boolean video) {
        isVideo = video;
    }

    public void setVipIcon(String vipIcon) {
        this.vipIcon = vipIcon;
    }

    public void setXybMallReplyComment(XybMallReplyCommentData xybMallReplyComment) {
        this.xybMallReplyComment = xybMallReplyComment;
    }

    /**
     * As an inner class it can only be built from an enclosing instance, for example outer.new
     * UserInfo(), and it keeps that outer reference.
     */
    public class UserInfo implements Serializable {
        private String avatar;
        private String nickName;

        public String getAvatar() {
            return avatar;
        }

        public String getNickName() {
            return nickName;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }
    }

    /**
     * Also an inner class; delFlag is stored as a String and is not interpreted anywhere in this
     * class.
     */
    public class XybMallReplyCommentData implements Serializable {
        private String addTime;
        private String commentId;
        private String content;
        private String delFlag;
        private String replyName;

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

        public String getReplyName() {
            return replyName;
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

        public void setReplyName(String replyName) {
            this.replyName = replyName;
        }
    }
}
