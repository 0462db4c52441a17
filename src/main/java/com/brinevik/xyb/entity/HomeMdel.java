package com.brinevik.xyb.entity;

/**
 * Holds one entry with an int id, an int img, a text string and a show flag. It can be filled
 * through the four-argument constructor or through the no-arg constructor followed by setters.
 */
public class HomeMdel {

    private int id;

    private String text;

    private int img;

    private boolean isShow;

    /**
     * Leaves id and img at 0, text at null and isShow at false until the setters run.
     */
    public HomeMdel() {
    }


    public int getId() {
        return id;
    }

    public int getImg() {
        return img;
    }

    public String getText() {
        return text;
    }

    public boolean isShow() {
        return isShow;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImg(int img) {
        this.img = img;
    }

    /**
     * The setter is named setShow and the getter isShow(), while the field itself is isShow, so
     * any property name derived from the accessors is "show".
     */
    public void setShow(boolean show) {
        isShow = show;
    }

    public void setText(String text) {
        this.text = text;
    }

    public HomeMdel(int id, String text, int img, boolean isShow){
        this.id = id;
        this.text = text;
        this.img = img;
        this.isShow = isShow;
    }
}
