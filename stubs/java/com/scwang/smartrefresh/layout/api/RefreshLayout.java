// Stand-in for SmartRefreshLayout 1.x (not served by any registry): the refresh layout interface
// handed to the listeners, with the members the app calls on its layouts.
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public interface RefreshLayout {

    RefreshLayout setOnRefreshListener(OnRefreshListener listener);

    RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener);

    RefreshLayout setEnableLoadMore(boolean enabled);

    /** Shows the refresh header and calls the refresh listener; false when a refresh or load is running. */
    boolean autoRefresh();

    /** Ends a running refresh and hides the header. */
    RefreshLayout finishRefresh();

    /** Ends a running load-more and hides the footer. */
    RefreshLayout finishLoadMore();
}
