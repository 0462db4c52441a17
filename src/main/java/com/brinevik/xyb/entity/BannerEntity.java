/*
 * Holds one banner record (picture, title, jump target, share fields and ordering) as plain fields
 * with accessors. No value is derived or checked, so each getter returns what was set, or null or
 * 0.
 */
package com.brinevik.xyb.entity;

public class BannerEntity {
    /**
     * addTime : 2016-10-08 10:34:37.0
     * jumpTo : zx
     * orders : 1
     * pic : api/adv/20161008/0/qJKdjvmQRBbbz3I6dEIKqyX0lALn.jpg
     * sharePic : 分享图片
     * shareType : 分享类型
     * title : 主页banner
     * updateTime : 2016-10-13 11:01:45.0
     */

    private String addTime;
    private String content;
    private int delFlag;
    private long id;
    private String jumpTo;
    /**
     * jumpType and jumpTo are set separately; nothing here keeps them consistent with each other.
     */
    private int jumpType;
    /**
     * An int here but a String in AdvEntity, so the two order fields cannot be compared directly.
     */
    private int orders;
    /**
     * As the sample shows, pic can be a relative path with no host, so code that loads it must add
     * a base address first.
     */
    private String pic;
    private String sharePic;
    private String shareType;
    private String title;
    private String updateTime;

    public String getAddTime() {
        return addTime;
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

    public String getJumpTo() {
        return jumpTo;
    }

    public int getJumpType() {
        return jumpType;
    }

    public int getOrders() {
        return orders;
    }

    public String getPic() {
        return pic;
    }

    public String getSharePic() {
        return sharePic;
    }

    public String getShareType() {
        return shareType;
    }

    public String getTitle() {
        return title;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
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

    public void setJumpTo(String jumpTo) {
        this.jumpTo = jumpTo;
    }

    public void setJumpType(int jumpType) {
        this.jumpType = jumpType;
    }

    public void setOrders(int orders) {
        this.orders = orders;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public void setSharePic(String sharePic) {
        this.sharePic = sharePic;
    }

    public void setShareType(String shareType) {
        this.shareType = shareType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
