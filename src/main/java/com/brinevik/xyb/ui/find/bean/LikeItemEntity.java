/*
 * Holds one like: its id, the liking user's id and an avatar. userId can be set but has no getter
 * in this class.
 */
package com.brinevik.xyb.ui.find.bean;

public class LikeItemEntity {

    private long id;
    private long userId;
    private String avatar;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
