package com.brinevik.xyb.ui.me.bean;

/**
 * One membership privilege. MyDialog.showContentDialog shows its title and content.
 */
public class VipListBean {

    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
