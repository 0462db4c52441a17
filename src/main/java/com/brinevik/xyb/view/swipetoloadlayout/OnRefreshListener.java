package com.brinevik.xyb.view.swipetoloadlayout;

/**
 * Called by SwipeToLoadLayout when a refresh starts, from the user's pull or from
 * setRefreshing(true).
 */
public interface OnRefreshListener {
    void onRefresh();
}
