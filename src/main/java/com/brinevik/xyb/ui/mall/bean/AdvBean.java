/*
 * Holds the fields of one advertisement slot record as plain mutable state: each getter returns
 * its field unchanged and each setter overwrites it, with no checks, conversion or derived values.
 * Its fields match BannerListBean, but the two types share no code, so a change to one is not
 * carried over to the other.
 */
package com.brinevik.xyb.ui.mall.bean;

/**
 * 广告位
 *
 */

public class AdvBean {
    /**
     * String fields stay null and int fields stay 0 until their setter runs, so callers cannot
     * tell an unset number from a real zero.
     */
    private String addTime;
    private int bannerId;
    private String title;
    private String pic;
    private String content;
    private String shareType;
    private String sharePic;
    private int jumpType;
    private String jumpTo;
    private int type;
    private String updateTime;
    /**
     * delFlag is an int here, while ArticleListBean, BrandBean and ChildListBean hold their
     * delFlag as a String, so copying it between these types needs a conversion.
     */
    private int delFlag;
    private int seq;

    public String getAddTime() {
        return addTime;
    }

    public int getBannerId() {
        return bannerId;
    }

    /**
     * Returns content as stored, even when it is null or empty; unlike BannerListBean.getContent,
     * it does not fall back to the title.
     */
    public String getContent() {
        return content;
    }

    public int getDelFlag() {
        return delFlag;
    }

    public String getJumpTo() {
        return jumpTo;
    }

    public int getJumpType() {
        return jumpType;
    }

    public String getPic() {
        return pic;
    }

    public int getSeq() {
        return seq;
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

    public int getType() {
        return type;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public void setBannerId(int bannerId) {
        this.bannerId = bannerId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDelFlag(int delFlag) {
        this.delFlag = delFlag;
    }

    public void setJumpTo(String jumpTo) {
        this.jumpTo = jumpTo;
    }

    public void setJumpType(int jumpType) {
        this.jumpType = jumpType;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public void setSeq(int seq) {
        this.seq = seq;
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

    public void setType(int type) {
        this.type = type;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
