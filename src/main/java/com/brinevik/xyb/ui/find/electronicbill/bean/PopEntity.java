package com.brinevik.xyb.ui.find.electronicbill.bean;

/**
 * Posted on EventBus by a detail screen so the list screen can patch one row without reloading:
 * position is the row, type what changed (1 entered into the system, 2 clothes taken, 3 sent to
 * the customer), isall for type 2 whether all clothes (1) or part of them (0) were taken.
 */
public class PopEntity {
    private int position;
    private int type;
    private int isall;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getIsall() {
        return isall;
    }

    public void setIsall(int isall) {
        this.isall = isall;
    }
}
