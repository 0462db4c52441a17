/*
 * Holds a result text and an int score, both read-only.
 */
package com.brinevik.xyb.entity;

public class SginResult {

    private String result;
    private int score;

    public String getResult() {
        return result;
    }

    public int getScore() {
        return score;
    }
}
