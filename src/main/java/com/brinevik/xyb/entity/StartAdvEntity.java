/*
 * Describes one item with text, images, a jump target, share settings and a times count, in a
 * Serializable bean whose accessors store and return values without checks.
 */
package com.brinevik.xyb.entity;

import java.io.Serializable;

public class StartAdvEntity implements Serializable{

    private String content;
    private String jumpTo;
    /**
     * jumpType is an int and jumpTo is a String; they are stored separately, and nothing here
     * checks that they agree.
     */
    private int jumpType;
    private String key;
    /**
     * pic and sharePic are separate strings, so setting one leaves the other unchanged.
     */
    private String pic;
    private String sharePic;
    private String shareType;
    /**
     * times is an int that defaults to 0 when unset, and no lower or upper bound is enforced.
     */
    private int times;
    private String title;

    public String getContent() {
        return content;
    }

    public String getJumpTo() {
        return jumpTo;
    }

    public int getJumpType() {
        return jumpType;
    }

    public String getKey() {
        return key;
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

    public int getTimes() {
        return times;
    }

    public String getTitle() {
        return title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setJumpTo(String jumpTo) {
        this.jumpTo = jumpTo;
    }

    public void setJumpType(int jumpType) {
        this.jumpType = jumpType;
    }

    public void setKey(String key) {
        this.key = key;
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

    public void setTimes(int times) {
        this.times = times;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
