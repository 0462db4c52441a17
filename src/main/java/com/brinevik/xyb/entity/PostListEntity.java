/*
 * Wraps one response of posts: a count, three separate lists of PostEntity (newRows, rows and
 * list) and a list of PostTagEntity tags. Each accessor reads or writes one field, and nothing
 * here merges the post lists or keeps count equal to any list's size.
 */
package com.brinevik.xyb.entity;

import java.util.List;

/**
 * 文件名：PostListEntity
 */

public class PostListEntity
{

    /**
     * count : 3
     * new_rows : []
     * rows : []
     * tags : []
     */

    private int count;
    private List<PostEntity> newRows;
    private List<PostTagEntity> tags;
    private List<PostEntity> rows;

    /**
     * list is null until setList is called, whether or not rows and newRows have been set.
     */
    private List<PostEntity> list;

    public int getCount()
    {
        return count;
    }

    public List<PostEntity> getList() {
        return list;
    }

    public List<PostEntity> getNewRows() {
        return newRows;
    }

    public List<PostEntity> getRows()
    {
        return rows;
    }

    public List<PostTagEntity> getTags()
    {
        return tags;
    }

    public void setCount(int count)
    {
        this.count = count;
    }

    public void setList(List<PostEntity> list) {
        this.list = list;
    }

    public void setNewRows(List<PostEntity> newRows) {
        this.newRows = newRows;
    }

    public void setRows(List<PostEntity> rows) {
        this.rows = rows;
    }

    public void setTags(List<PostTagEntity> tags)
    {
        this.tags = tags;
    }
}
