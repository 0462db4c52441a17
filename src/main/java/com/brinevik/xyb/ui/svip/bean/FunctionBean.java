package com.brinevik.xyb.ui.svip.bean;

/**
 * 会员功能: one service of the membership, with its icon.
 */
public class FunctionBean {
    private int id;
    private String title;
    private Integer img;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Integer getImg() {
        return img;
    }

    public void setImg(Integer img) {
        this.img = img;
    }
}
