/*
 * Holds four order counters as ints, each defaulting to 0 and read or written only through its own
 * accessor.
 */
package com.brinevik.xyb.entity;

public class OrderInfo {

    /**
     * waitCommentCount : 0
     * waitPayCount : 2
     * waitReceiveCount : 0
     * waitShipCount : 0
     */

    private int waitCommentCount;
    /**
     * The counters are independent and no total is kept, so a sum across states must be computed
     * by the caller; for the sample above it is 0 + 2 + 0 + 0 = 2.
     */
    private int waitPayCount;
    private int waitReceiveCount;
    private int waitShipCount;

    public int getWaitCommentCount() {
        return waitCommentCount;
    }

    public int getWaitPayCount() {
        return waitPayCount;
    }

    public int getWaitReceiveCount() {
        return waitReceiveCount;
    }

    public int getWaitShipCount() {
        return waitShipCount;
    }

    public void setWaitCommentCount(int waitCommentCount) {
        this.waitCommentCount = waitCommentCount;
    }

    public void setWaitPayCount(int waitPayCount) {
        this.waitPayCount = waitPayCount;
    }

    public void setWaitReceiveCount(int waitReceiveCount) {
        this.waitReceiveCount = waitReceiveCount;
    }

    public void setWaitShipCount(int waitShipCount) {
        this.waitShipCount = waitShipCount;
    }
}
