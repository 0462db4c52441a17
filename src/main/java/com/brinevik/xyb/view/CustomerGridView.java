/*
 * GridView that lays out all of its items at once instead of scrolling, so it can sit inside a
 * scrolling parent. When a blank-touch listener is set, a finger lifted over no item is passed to
 * the grid first and then reported to the listener. Touches over items behave as in a plain
 * GridView.
 */
package com.brinevik.xyb.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

/**
 * GridView that takes the full height of its items (for use inside a scrolling parent). A tap on
 * the empty area below or between the items is reported to OnTouchBlankPositionListener.
 */
public class CustomerGridView extends GridView {

    private OnTouchBlankPositionListener mTouchBlankPosListener;

    public CustomerGridView(Context context) {
        super(context);
    }

    public CustomerGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomerGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 is the largest size a MeasureSpec can hold, and AT_MOST lets the
        // grid grow as tall as all of its rows.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mTouchBlankPosListener != null) {
            if (!isEnabled()) {
                // A disabled grid still takes the touch when it is clickable, but never reports a
                // blank tap.
                return isClickable() || isLongClickable();
            }
            if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                int motionPosition = pointToPosition((int) event.getX(), (int) event.getY());
                if (motionPosition == INVALID_POSITION) {
                    // The grid still sees the UP event so its own touch handling finishes before
                    // the listener runs; the event is then consumed.
                    super.onTouchEvent(event);
                    mTouchBlankPosListener.onTouchBlank(event);
                    return true;
                }
            }
        }
        return super.onTouchEvent(event);
    }

    public void setOnTouchBlankPositionListener(OnTouchBlankPositionListener listener) {
        mTouchBlankPosListener = listener;
    }

    public interface OnTouchBlankPositionListener {
        void onTouchBlank(MotionEvent event);
    }
}
