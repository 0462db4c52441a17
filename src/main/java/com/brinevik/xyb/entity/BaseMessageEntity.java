/*
 * Holds one message: an id, a title, content, a time text, a user id, and a related id and type.
 * Every field has a setter, but userId has no getter.
 */
package com.brinevik.xyb.entity;

public class BaseMessageEntity {

    /**
     * Primitive fields such as id, userId and relateType stay 0 until set.
     */
    private long id;
    private String title;
    private String content;
    /**
     * The time is kept as text and returned as given, with no parsing or format check.
     */
    private String time;
    private long userId;
    private String relateId;
    private int relateType;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getRelateId() {
        return relateId;
    }

    public void setRelateId(String relateId) {
        this.relateId = relateId;
    }

    public int getRelateType() {
        return relateType;
    }

    public void setRelateType(int relateType) {
        this.relateType = relateType;
    }
}
