/*
 * Wraps one page of post comments: rows holds PostCommentEntity objects and count is a separate
 * int, with each accessor reading or writing a single field. Nothing here ties count to
 * rows.size(), and rows is null until setRows is called.
 */
package com.brinevik.xyb.entity;

import java.util.List;

/**
 * 文件名：PostCommentListEntity
 */

public class PostCommentListEntity
{
    /**
     * is_best : 0
     * post_type : 0
     * user_id : 10
     */

    private int isBest;
    /**
     * postType and isBest are ints and userId is a long, so unset values read as 0.
     */
    private int postType;
    private long userId;
    private int count;

    private List<PostCommentEntity> rows;

    public int getCount()
    {
        return count;
    }

    public int getIsBest()
    {
        return isBest;
    }

    public int getPostType()
    {
        return postType;
    }

    public List<PostCommentEntity> getRows()
    {
        return rows;
    }

    public long getUserId()
    {
        return userId;
    }

    public void setCount(int count)
    {
        this.count = count;
    }

    public void setIsBest(int isBest)
    {
        this.isBest = isBest;
    }

    public void setPostType(int postType)
    {
        this.postType = postType;
    }

    public void setRows(List<PostCommentEntity> rows)
    {
        this.rows = rows;
    }

    public void setUserId(long userId)
    {
        this.userId = userId;
    }
}
