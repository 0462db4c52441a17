/*
 * Holds the values for a user header: name, teacher and VIP flags, level and a VIP image, all set
 * through the constructor and changeable later through setters.
 */
package com.brinevik.xyb.entity;

public class UserHeadBean {
    private String  name;
    private boolean isVip;
    private int     level;
    private boolean isTeacher;
    private String  vipImage;

    /**
     * Argument order is name, isTeacher, level, isVip, vipImage, unlike the field order, so
     * swapping the two booleans still compiles. Declaring this constructor removes the default
     * no-argument one.
     */
    public UserHeadBean(String name, boolean isTeacher, int level, boolean isVip, String vipImage) {
        this.name = name;
        this.isVip = isVip;
        this.level = level;
        this.isTeacher = isTeacher;
        this.vipImage = vipImage;
    }

    public int getLevel() {
        return level;
    }

    public String getName() {
        return name;
    }

    public String getVipImage() {
        return vipImage;
    }

    public boolean isTeacher() {
        return isTeacher;
    }

    public boolean isVip() {
        return isVip;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTeacher(boolean teacher) {
        isTeacher = teacher;
    }

    public void setVip(boolean vip) {
        isVip = vip;
    }

    public void setVipImage(String vipImage) {
        this.vipImage = vipImage;
    }
}
