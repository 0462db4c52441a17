package com.brinevik.xyb.ui.find.electronicbill.bean;

/**
 * What ChooseColorActivity posts on EventBus for the garment at position: type 1 a colour (name
 * and its swatch colorbg), type 2 the flaws (names joined with commas).
 */
public class CheckEntity {
    private int type;
    private String name;
    private String colorbg;
    private int position;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getColorbg() {
        return colorbg;
    }

    public void setColorbg(String colorbg) {
        this.colorbg = colorbg;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
