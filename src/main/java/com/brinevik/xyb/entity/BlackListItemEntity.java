/*
 * One entry of a list of users: an id, the user's id, name, avatar and signature, plus a clean
 * flag. Only id and clean can be changed after creation.
 */
package com.brinevik.xyb.entity;

public class BlackListItemEntity {

    private long id;
    private long userId;
    private String userName;
    private String avatar;
    private String signature;
    private boolean clean;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getSignature() {
        return signature;
    }

    public boolean isClean() {
        return clean;
    }

    public void setClean(boolean clean) {
        this.clean = clean;
    }
}
