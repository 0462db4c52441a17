/*
 * Holds an int check value and a date string, both read-only.
 */
package com.brinevik.xyb.entity;

public class RedMoneyEntity {

    private int check;
    private String date;

    public int getCheck() {
        return check;
    }

    public String getDate() {
        return date;
    }
}
