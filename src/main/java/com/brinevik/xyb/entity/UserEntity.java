/*
 * Describes one user entry in a list, with ids, avatar, name, signature, a checked value and a
 * follow state. It implements Serializable for Java serialization, which needs every field to be
 * serializable, as these primitives and Strings are.
 */
package com.brinevik.xyb.entity;

import java.io.Serializable;

public class UserEntity implements Serializable {

    /**
     * id and userId are two separate long fields; nothing here ties one to the other.
     */
    private long   id;

    private long userId;

    private String avatar;

    private String userName;
    /**
     * 个性签名
     */
    private String signature;

    private int    checked;

    /**
     * isFav :0未关注,1已关注
     */
    private long isFav;

    public String getAvatar() {
        return avatar;
    }

    public int getChecked() {
        return checked;
    }

    public long getId() {
        return id;
    }

    public long getIsFav() {
        return isFav;
    }

    public String getSignature() {
        return signature;
    }

    public long getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setChecked(int checked) {
        this.checked = checked;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setIsFav(long isFav) {
        this.isFav = isFav;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
