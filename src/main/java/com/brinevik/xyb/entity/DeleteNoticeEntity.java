/*
 * Holds one boolean result, read through isResult; defaults to false.
 */
package com.brinevik.xyb.entity;

public class DeleteNoticeEntity {

    private boolean result;

    public boolean isResult() {
        return result;
    }
}
