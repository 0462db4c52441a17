/*
 * Carries a refresh flag plus optional text and an int type from one part of the app to another.
 */
package com.brinevik.xyb.entity;

/**
 * 用于刷新数据的bean
 */

public class RefreshEntity {

    private boolean isRefresh;
    private String content;
    private int isType;

    /**
     * This is the only constructor and it sets only the flag, so content stays null and isType
     * stays 0 until their setters run.
     */
    public RefreshEntity(boolean _isRefresh) {
        this.isRefresh = _isRefresh;
    }

    public String getContent() {
        return content;
    }

    public int getIsType() {
        return isType;
    }

    public boolean isRefresh() {
        return isRefresh;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setIsType(int isType) {
        this.isType = isType;
    }

    public void setRefresh(boolean refresh) {
        isRefresh = refresh;
    }
}
