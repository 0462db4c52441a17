/*
 * A ListView that decides, per gesture, whether a drag is horizontal or vertical and stops
 * intercepting on lift or cancel. ACTION_DOWN resets the state and records the start point. Each
 * ACTION_MOVE while at rest compares the distance on each axis with a fixed 30-pixel slop and
 * locks in a direction, after which the decision goes to ListView.
 */
package com.brinevik.xyb.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

public class ListView1 extends ListView {

    /**
     * The state stays at rest until a move passes the slop, then stays locked to one axis until
     * the next down, up or cancel.
     */
    private static final int TOUCH_STATE_REST = 0;
    private static final int TOUCH_STATE_HORIZONTAL_SCROLLING = 1;
    private static final int TOUCH_STATE_VERTICAL_SCROLLING = -1;

    private int mTouchState = TOUCH_STATE_REST;
    private float mLastMotionX;
    private float mLastMotionY;
    /**
     * In pixels, like MotionEvent coordinates; a distance must exceed it, so exactly 30 does not
     * count.
     */
    private int mTouchSlop = 30;

    public ListView1(Context context) {
        super(context);

    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        final int action = ev.getAction();
        boolean allowIntercept = true;
        switch (action) {
            case MotionEvent.ACTION_MOVE:
                if (mTouchState == TOUCH_STATE_HORIZONTAL_SCROLLING) {
                    allowIntercept = super.onInterceptTouchEvent(ev);
                } else if (mTouchState == TOUCH_STATE_VERTICAL_SCROLLING) {
                    // already scrolling vertically: keep intercepting
                } else {
                    final float x = ev.getX();
                    // Example: start (100,100), move to (150,120): xDiff 50 passes the slop and is
                    // at least yDiff 20, so the state becomes horizontal, while yDiff 20 is under
                    // 30 and skips the vertical check. Equal distances over the slop choose
                    // horizontal because the vertical test needs strictly larger.
                    final int xDiff = (int) (Math.abs(x - mLastMotionX));
                    boolean xMoved = xDiff > mTouchSlop;
                    final float y = ev.getY();
                    final int yDiff = (int) (Math.abs(y - mLastMotionY));
                    boolean yMoved = yDiff > mTouchSlop;
                    System.out.println("y " + y + "     mLastMotionY   " + mLastMotionY);
                    System.out.println("x   " + x + "     mLastMotionX     " + mLastMotionX);
                    if (xMoved) {
                        // Scroll if the user moved far enough along the X axis
                        if (xDiff >= yDiff) {
                            mTouchState = TOUCH_STATE_HORIZONTAL_SCROLLING;
                        }
                        // The reference point moves only on an axis that passed the slop, so drift
                        // on the other axis keeps adding up from the start point.
                        mLastMotionX = x;
                    }

                    if (yMoved) {
                        if (yDiff > xDiff) {
                            mTouchState = TOUCH_STATE_VERTICAL_SCROLLING;
                        }
                        mLastMotionY = y;
                    }
                }
                break;
            case MotionEvent.ACTION_DOWN:
                mTouchState = TOUCH_STATE_REST;
                mLastMotionY = ev.getY();
                mLastMotionX = ev.getX();
                break;
            // Up and cancel end the gesture: the state returns to rest and the method returns
            // false without asking ListView.
            case MotionEvent.ACTION_CANCEL:
                mTouchState = TOUCH_STATE_REST;
                allowIntercept = false;
                break;
            case MotionEvent.ACTION_UP:
                mTouchState = TOUCH_STATE_REST;
                allowIntercept = false;
                break;
        }
        System.out.println(allowIntercept);
        // Rest and vertical states, and horizontal when ListView agreed, fall through to
        // ListView's own interception.
        if (allowIntercept) {
            return super.onInterceptTouchEvent(ev);
        } else {
            return false;
        }
    }

    public ListView1(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ListView1(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
