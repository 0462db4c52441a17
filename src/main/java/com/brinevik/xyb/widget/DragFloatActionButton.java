/*
 * An image button the user can drag anywhere inside its parent view. On release it animates to the
 * parent's left or right edge, whichever half the finger was in. Each move adds the raw-screen
 * delta since the previous event to the view's x and y, then clamps the result to the parent size
 * captured at ACTION_DOWN. A one-shot callback set through setLocationChange fires on the next
 * touch event. While the button rests exactly on an edge and has not been dragged, events go to
 * the normal button handling so clicks still work; otherwise they are consumed.
 */
package com.brinevik.xyb.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.v7.widget.AppCompatImageButton;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

public class DragFloatActionButton extends AppCompatImageButton {
    /**
     * Size guard for the move case: moves are ignored while the parent height is at most this
     * value or the width equals it. Before any ACTION_DOWN both sizes are 0, so 0 <= 20 skips the
     * move.
     */
    private static int SKEWING=20;

    /**
     * Raw screen coordinates of the previous event, so each move applies only the distance since
     * the last one.
     */
    private int lastX, lastY;

    /**
     * Parent size read at ACTION_DOWN; used for clamping and for the half-width snap decision on
     * release.
     */
    private int parentHeight, parentWidth;
    private onTouch touch;

    public DragFloatActionButton(Context context) {
        super(context);
    }

    public DragFloatActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DragFloatActionButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setLocationChange(onTouch touch) {
        this.touch = touch;
    }

    public interface onTouch {
        void touch();
    }

    /**
     * Reset on ACTION_DOWN and set on the first move with a nonzero distance, so it describes the
     * current gesture only.
     */
    private boolean isDrag;

    // 未拖动且已贴在左边或右边
    private boolean isNotDrag() {
        // Exact float comparison, so this holds only when x is precisely 0 or parentWidth -
        // getWidth(), as after a snap animation completes.
        return !isDrag && (getX() == 0 || getX() == parentWidth - getWidth());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The callback runs once and the field is cleared; calling setLocationChange again re-arms
        // it.
        if (touch != null) {
            touch.touch();
            touch = null;
        }
        int ea = event.getAction();
        int rawX = (int) event.getRawX();
        int rawY = (int) event.getRawY();
        switch (ea & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // 手指压下屏幕
                setPressed(true);

                isDrag = false;
                // Stops ancestors such as scroll containers from taking over the gesture, so move
                // events keep reaching this view.
                getParent().requestDisallowInterceptTouchEvent(true);
                lastX = rawX;
                lastY = rawY;
                if (getParent() != null) {
                    ViewGroup vg = (ViewGroup) getParent();
                    parentHeight = vg.getHeight();
                    parentWidth = vg.getWidth();
                }
                break;
            // 手指在屏幕上移动，改事件会被不断触发
            case MotionEvent.ACTION_MOVE:

                if (parentHeight <= SKEWING || parentWidth == SKEWING) {
                    isDrag = false;
                    break;
                }
                // 计算手指移动了多少
                int dx = rawX - lastX;
                int dy = rawY - lastY;
                // Straight-line distance of the step, e.g. dx 3 and dy 4 give 5; zero means the
                // finger has not moved and nothing changes.
                int distance = (int) Math.sqrt(dx * dx + dy * dy);
                if (distance == 0) {
                    break;
                }
                isDrag = true;
                float x = getX() + dx;
                float y = getY() + dy;
                // 检测是否到达边缘 左上右下
                x = x < 0 ? 0 : x > parentWidth - getWidth() ? parentWidth - getWidth() : x;
                if (y < 0) {
                    y = 0;
                } else if (y + getHeight() > parentHeight) {
                    y = parentHeight - getHeight();
                }
                setX(x);
                setY(y);
                // Stored after the move so the next event's delta starts from this position.
                lastX = rawX;
                lastY = rawY;
                Log.i("aa", "isDrag=" + isDrag + "getX=" + getX() + ";getY=" + getY() + ";parentWidth=" + parentWidth);
                break;
            // 手指离开屏幕
            case MotionEvent.ACTION_UP:
                // 根据抬起时手指所在的半屏，吸附到左边或右边
                if (!isNotDrag()) {
                    //当手指松开时，控件还处于pressed状态, 需要强制设置为false
                    setPressed(false);
                    // The finger position inside the parent is compared against half the parent
                    // width. For example, with a parent 1080 wide, releasing at x 600 snaps right.
                    if (getX() + event.getX() >= parentWidth / 2) {
                        //靠近右边
                        this// 使用属性动画
                                .animate()
                                .setInterpolator(new DecelerateInterpolator())
                                .setDuration(500)
                                .xBy(parentWidth - getWidth() - getX())
                                .start();
                    } else {
                        // 向左靠拢
                        ObjectAnimator oa = ObjectAnimator.ofFloat(this, "x", this.getX(), 0);
                        oa.setInterpolator(new DecelerateInterpolator());
                        oa.setDuration(500);
                        oa.start();
                    }
                }
                break;
        }
        // Resting at an edge undragged, the event goes to the normal button handling so clicks
        // fire; a drag or an off-edge position consumes it.
        return isNotDrag() ? super.onTouchEvent(event) : true;
    }

}
