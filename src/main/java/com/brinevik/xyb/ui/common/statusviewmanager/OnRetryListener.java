package com.brinevik.xyb.ui.common.statusviewmanager;

/**
 * Called when the retry view of an error page is tapped.
 */
public interface OnRetryListener {
    void onRetry();
}
