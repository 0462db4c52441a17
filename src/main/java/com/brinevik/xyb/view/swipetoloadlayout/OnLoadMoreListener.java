package com.brinevik.xyb.view.swipetoloadlayout;

/**
 * Called by SwipeToLoadLayout when loading more starts, from the user's pull-up at the end of the
 * list or from setLoadingMore(true).
 */
public interface OnLoadMoreListener {
    void onLoadMore();
}
