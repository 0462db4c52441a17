/*
 * Read-only data for one home-page item: title, content, picture, share picture and share type,
 * and where and how a tap jumps. Every value is kept as a string.
 */
package com.brinevik.xyb.entity;

public class HomeAvdBean {

    private String title;
    private String content;
    private String pic;
    private String sharePic;
    private String shareType;
    private String jumpTo;
    private String jumpType;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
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

    public String getJumpTo() {
        return jumpTo;
    }

    public String getJumpType() {
        return jumpType;
    }
}
