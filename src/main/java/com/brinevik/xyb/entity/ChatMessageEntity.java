/*
 * One chat message: text content, an avatar, a picture, the time already formatted as text, and a
 * direct value. All five are plain strings with a getter and a setter each.
 */
package com.brinevik.xyb.entity;

public class ChatMessageEntity {

    private String content;
    private String avatar;
    private String pic;
    private String addTimeStr;
    /**
     * direct is free text; nothing in this class limits its values.
     */
    private String direct;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getAddTimeStr() {
        return addTimeStr;
    }

    public void setAddTimeStr(String addTimeStr) {
        this.addTimeStr = addTimeStr;
    }

    public String getDirect() {
        return direct;
    }

    public void setDirect(String direct) {
        this.direct = direct;
    }
}
