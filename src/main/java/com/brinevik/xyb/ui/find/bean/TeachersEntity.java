/*
 * Holds twelve fields of one record behind getters and setters, with no logic beyond storing and
 * returning values. Unset strings read null and unset numbers read 0.
 */
package com.brinevik.xyb.ui.find.bean;

/**
 * 名师实体类
 */

public class TeachersEntity {

    private String addtime;
    private String avatar;
    private String content;
    private int delFlag;
    /**
     * id is a long while teachersId is a String. The two are separate fields, and neither is
     * filled from the other.
     */
    private long id;
    /**
     * isFollow and isLike are longs, not booleans, so callers compare numbers; no accepted values
     * are enforced here.
     */
    private long isFollow;
    private long isLike;
    private String name;
    private String teachersId;
    private String title;
    private String updatetime;
    /**
     * userId is a long kept separate from id.
     */
    private long userId;

    /**
     * The accessor names follow the lowercase field names addtime and updatetime, giving bean
     * properties addtime and updatetime rather than addTime and updateTime.
     */
    public String getAddtime() {
        return addtime;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getContent() {
        return content;
    }

    public int getDelFlag() {
        return delFlag;
    }

    public long getId() {
        return id;
    }

    public long getIsFollow() {
        return isFollow;
    }

    public long getIsLike() {
        return isLike;
    }

    public String getName() {
        return name;
    }

    public String getTeachersId() {
        return teachersId;
    }

    public String getTitle() {
        return title;
    }

    public String getUpdatetime() {
        return updatetime;
    }

    public long getUserId() {
        return userId;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDelFlag(int delFlag) {
        this.delFlag = delFlag;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setIsFollow(long isFollow) {
        this.isFollow = isFollow;
    }

    public void setIsLike(long isLike) {
        this.isLike = isLike;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTeachersId(String teachersId) {
        this.teachersId = teachersId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUpdatetime(String updatetime) {
        this.updatetime = updatetime;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }
}
