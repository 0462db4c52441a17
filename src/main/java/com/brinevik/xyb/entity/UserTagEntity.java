/*
 * One tag owned by a user, the element type of UserCenterEntity's userTags list, with its id,
 * text, owning userId, a delFlag value and two long time values.
 */
package com.brinevik.xyb.entity;

public class UserTagEntity {

    /**
     * addTime and updateTime are long here, while VersionInfoEntity keeps its addTime as a String;
     * no unit or conversion is applied.
     */
    private long addTime;
    private int  delFlag;
    private long id;
    private String tagName;
    private long   userId;

    private long updateTime;


    public long getAddTime() {
        return addTime;
    }

    public int getDelFlag() {
        return delFlag;
    }

    public long getId() {
        return id;
    }

    public String getTagName() {
        return tagName;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public long getUserId() {
        return userId;
    }

    public void setAddTime(long addTime) {
        this.addTime = addTime;
    }

    public void setDelFlag(int delFlag) {
        this.delFlag = delFlag;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }
}
