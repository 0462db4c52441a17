/*
 * Carries a list of RechargeEntity rows together with a count and an agreement URL, each stored
 * and returned as given.
 */
package com.brinevik.xyb.entity;

import java.util.List;

public class RechargeListEntity {

    private String agreementUrl;
    /**
     * count is set on its own, and nothing here keeps it equal to rows.size().
     */
    private int count;
    private List<RechargeEntity> rows;

    public String getAgreementUrl() {
        return agreementUrl;
    }

    public int getCount() {
        return count;
    }

    public List<RechargeEntity> getRows() {
        return rows;
    }

    public void setAgreementUrl(String agreementUrl) {
        this.agreementUrl = agreementUrl;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setRows(List<RechargeEntity> rows) {
        this.rows = rows;
    }
}
