/*
 * Holds one post tag: its id, name, post type, display order, deletion flag and two time values,
 * each read or written by one getter and setter with no checks.
 */
package com.brinevik.xyb.entity;

/**
 * 文件名：PostTagEntity
 */

public class PostTagEntity
{
    /**
     * addTime : 1481004346000
     * delFlag : 0
     * displayOrder : 1
     * id : 1
     * postType : 1
     * tagName : 标签1
     * updateTime : 1481004360000
     */

    private long addTime;
    /**
     * delFlag is an int here, while PostDetailEntity stores its delFlag as a String.
     */
    private int delFlag;
    /**
     * displayOrder is stored only; this class does no sorting by it.
     */
    private int displayOrder;
    private long id;
    private int postType;
    private String tagName;
    /**
     * addTime and updateTime are longs, unlike the String time fields of the post and comment
     * classes, so comparing them with those needs conversion.
     */
    private long updateTime;

    public long getAddTime()
    {
        return addTime;
    }

    public int getDelFlag()
    {
        return delFlag;
    }

    public int getDisplayOrder()
    {
        return displayOrder;
    }

    public long getId()
    {
        return id;
    }

    public int getPostType()
    {
        return postType;
    }

    public String getTagName()
    {
        return tagName;
    }

    public long getUpdateTime()
    {
        return updateTime;
    }

    public void setAddTime(long addTime)
    {
        this.addTime = addTime;
    }

    public void setDelFlag(int delFlag)
    {
        this.delFlag = delFlag;
    }

    public void setDisplayOrder(int displayOrder)
    {
        this.displayOrder = displayOrder;
    }

    public void setId(long id)
    {
        this.id = id;
    }

    public void setPostType(int postType)
    {
        this.postType = postType;
    }

    public void setTagName(String tagName)
    {
        this.tagName = tagName;
    }

    public void setUpdateTime(long updateTime)
    {
        this.updateTime = updateTime;
    }
}
