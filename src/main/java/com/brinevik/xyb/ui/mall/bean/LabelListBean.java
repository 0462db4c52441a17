/*
 * One hot word of the mall head; MallAdapter shows its name and searches by it.
 */
package com.brinevik.xyb.ui.mall.bean;

public class LabelListBean {

    private String name;

    public String getName() {
        return name;
    }
}
