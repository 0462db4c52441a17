/*
 * Describes one user entry with avatar, signature and userName strings, a checked int, an isFav
 * long and two long ids. All of them are plain fields.
 */
package com.brinevik.xyb.entity;

public class InviteUserEntity {


    private String avatar;
    /**
     * An int, so it can be toggled through setChecked on the entry itself, and every holder of the
     * same object sees the change.
     */
    private int checked;
    /**
     * id and userId are separate longs, and nothing here makes them equal or relates them.
     */
    private long id;
    /**
     * Declared as a long rather than a boolean or int, so comparisons must use long values.
     */
    private long isFav;
    private String signature;
    private long userId;
    private String userName;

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
