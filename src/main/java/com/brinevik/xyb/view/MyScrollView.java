/*
 * A ScrollView that reports every scroll change to the one listener set by setOnScrollListener.
 */
package com.brinevik.xyb.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class MyScrollView extends ScrollView {

    private OnScrollListener listener;

    public MyScrollView(Context context) {
        super(context);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (listener != null) {
            // Only vertical offsets are passed: t is the new top position and oldt the previous
            // one, so the parameter named state receives the current Y offset.
            listener.onScroll(t, oldt);
        }
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.listener = onScrollListener;
    }

    public interface OnScrollListener {
        void onScroll(int state, int oldt);
    }

}
