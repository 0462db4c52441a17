/*
 * Carries two strings, jumpTo and range, and implements Serializable so instances can be written
 * out wherever serialized objects are needed.
 */
package com.brinevik.xyb.ui.mall.bean;

import java.io.Serializable;

/**
 * H5跳转加报名参数
 */

public class H5JumpEntity implements Serializable {

    private String jumpTo;
    private String range;


    public String getJumpTo() {
        return jumpTo;
    }

    public String getRange() {
        return range;
    }

    public void setJumpTo(String jumpTo) {
        this.jumpTo = jumpTo;
    }

    public void setRange(String range) {
        this.range = range;
    }
}
