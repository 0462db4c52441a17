/*
 * Holds one boolean result, false unless filled in, read-only.
 */
package com.brinevik.xyb.entity;

public class ResultBooleanEntity {

    private boolean result;

    public boolean isResult() {
        return result;
    }
}
