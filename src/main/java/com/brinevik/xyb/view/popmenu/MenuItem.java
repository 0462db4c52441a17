package com.brinevik.xyb.view.popmenu;

/**
 * One entry of a pop-up menu: an id (a tag id, -1 for "all") and its text.
 */
public class MenuItem {
    private long id;
    private String text;

    public MenuItem(long id, String text) {
        this.id = id;
        this.text = text;
    }

    public long getId() {
        return id;
    }

    public String getText() {
        return text;
    }
}
