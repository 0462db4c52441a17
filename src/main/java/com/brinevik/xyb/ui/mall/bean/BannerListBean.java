/*
 * Holds one banner entry. The members are plain accessors except getContent, which substitutes the
 * title when the content text is missing. Its fields match AdvBean, but the two share no code.
 */
package com.brinevik.xyb.ui.mall.bean;

import android.text.TextUtils;

/**
 * banner图列表
 *
 */

public class BannerListBean {
    private String addTime;
    private int bannerId;
    private String title;
    private String pic;
    private String content;
    private String shareType;
    private String sharePic;
    private int jumpType;
    private String jumpTo;
    /**
     * type and jumpType are ints that read 0 when unset, while jumpTo is a String that reads null.
     */
    private int type;
    private String updateTime;
    private int delFlag;
    private int seq;

    public String getAddTime() {
        return addTime;
    }

    public int getBannerId() {
        return bannerId;
    }

    /**
     * Returns content when it has at least one character, else title. Null or "" content gives the
     * title, which may itself be null, while " " is returned as is because isEmpty does not trim.
     * getTitle still returns only title.
     */
    public String getContent() {
        if (TextUtils.isEmpty(content)) {
            return title;
        } else {
            return content;
        }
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

    /**
     * Stores the raw value; setting null or "" here makes getContent report the title from then
     * on.
     */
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
