package com.brinevik.xyb.entity;

import java.io.Serializable;

/**
 * Pairs a text amount, monty, with a selection flag that starts false; the bean is Serializable
 * and its accessors do no checks.
 */
public class RewardEntity implements Serializable {

    private String monty;
    private boolean isChoose = false;

    public String getMonty() {
        return monty;
    }

    public boolean isChoose() {
        return isChoose;
    }

    public void setChoose(boolean choose) {
        isChoose = choose;
    }

    public void setMonty(String monty) {
        this.monty = monty;
    }
}
