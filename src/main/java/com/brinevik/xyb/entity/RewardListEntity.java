/*
 * Holds a coins value as text and a list of Integer rows, both stored and returned as given.
 */
package com.brinevik.xyb.entity;

import java.util.List;

public class RewardListEntity {

    private String coins;
    private List<Integer> rows;

    public String getCoins() {
        return coins;
    }

    public List<Integer> getRows() {
        return rows;
    }

    public void setCoins(String coins) {
        this.coins = coins;
    }

    public void setRows(List<Integer> rows) {
        this.rows = rows;
    }
}
