/*
 * Builds one FrameLayout that holds the content view and, once needed, the error view, and shows
 * one of them by making every other child GONE. The constructor copies the builder's values and
 * inflates the content at once; the error page is inflated and given its retry listener on the
 * first showError. Builder setters can be chained in any order before build.
 */
package com.brinevik.xyb.ui.common.statusviewmanager;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Holds a page's content and its state pages in one FrameLayout and shows one of them at a time.
 * The builder takes the loading, empty, network-error and error layouts; the app shows the content
 * and the error page. The error page is inflated the first time it is shown, and its view with
 * retryViewId calls the OnRetryListener.
 */
public class StatusLayoutManager {

    private final Context context;
    private final FrameLayout rootLayout;
    private final int contentLayoutId;
    private final int errorLayoutId;
    private final int retryViewId;
    private final OnRetryListener onRetryListener;

    /**
     * Stays null when no content layout was set; showContent then hides every child.
     */
    private View contentView;
    private View errorView;

    private StatusLayoutManager(Builder builder) {
        this.context = builder.context;
        this.contentLayoutId = builder.contentLayoutId;
        this.errorLayoutId = builder.errorLayoutId;
        this.retryViewId = builder.retryViewId;
        this.onRetryListener = builder.onRetryListener;

        rootLayout = new FrameLayout(context);
        rootLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        if (contentLayoutId != 0) {
            // Inflating against rootLayout without attaching applies FrameLayout params from the
            // XML, then addView attaches it.
            contentView = LayoutInflater.from(context).inflate(contentLayoutId, rootLayout, false);
            rootLayout.addView(contentView);
        }
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    /**
     * The FrameLayout holding the content and the state pages; the caller adds it to its layout.
     */
    public View getRootLayout() {
        return rootLayout;
    }

    public void showContent() {
        show(contentView);
    }

    public void showError() {
        // Inflated once; later calls reuse the same view. With no error layout, errorView stays
        // null and show hides every child.
        if (errorView == null && errorLayoutId != 0) {
            errorView = LayoutInflater.from(context).inflate(errorLayoutId, rootLayout, false);
            View retryView = errorView.findViewById(retryViewId);
            // A page with no view of retryViewId simply gets no retry action.
            if (retryView != null) {
                retryView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Checked at tap time, so a null listener makes the retry view do nothing.
                        if (onRetryListener != null) {
                            onRetryListener.onRetry();
                        }
                    }
                });
            }
            rootLayout.addView(errorView);
        }
        show(errorView);
    }

    /**
     * Walks every child, so exactly the given view is visible; null or a view not in the layout
     * leaves none showing.
     */
    private void show(View shown) {
        for (int i = 0; i < rootLayout.getChildCount(); i++) {
            View child = rootLayout.getChildAt(i);
            child.setVisibility(child == shown ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Values are copied into the manager by build, so changing the builder afterwards does not
     * affect a built manager.
     */
    public static final class Builder {
        private final Context context;
        private int contentLayoutId;
        private int loadingLayoutId;
        private int emptyDataLayoutId;
        private int netWorkErrorLayoutId;
        private int errorLayoutId;
        private int retryViewId;
        private OnRetryListener onRetryListener;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder contentView(int layoutId) {
            this.contentLayoutId = layoutId;
            return this;
        }

        public Builder loadingView(int layoutId) {
            this.loadingLayoutId = layoutId;
            return this;
        }

        public Builder emptyDataView(int layoutId) {
            this.emptyDataLayoutId = layoutId;
            return this;
        }

        public Builder netWorkErrorView(int layoutId) {
            this.netWorkErrorLayoutId = layoutId;
            return this;
        }

        public Builder errorView(int layoutId) {
            this.errorLayoutId = layoutId;
            return this;
        }

        public Builder retryViewId(int viewId) {
            this.retryViewId = viewId;
            return this;
        }

        public Builder onRetryListener(OnRetryListener listener) {
            this.onRetryListener = listener;
            return this;
        }

        public StatusLayoutManager build() {
            return new StatusLayoutManager(this);
        }
    }
}
