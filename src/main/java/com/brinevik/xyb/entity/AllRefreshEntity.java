/*
 * Event carrying one refresh flag, exposed read-only through isRefresh.
 */
package com.brinevik.xyb.entity;

/**
 * EventBus event.
 */
public class AllRefreshEntity {

    private boolean refresh;

    public boolean isRefresh() {
        return refresh;
    }
}
