// Stand-in for the MarqueeView library (com.marquee.dingrui.marqueeviewlib, not served by any
// registry): one line of text that runs from right to left in a loop while rolling.
package com.marquee.dingrui.marqueeviewlib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

public class MarqueeView extends View {

    /** Pixels moved per step, and the time between steps. */
    private static final int STEP = 3;
    private static final long FRAME_DELAY = 30;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String content = "";
    private float offset;
    private boolean rolling;

    private final Runnable roll = new Runnable() {
        @Override
        public void run() {
            if (!rolling) {
                return;
            }
            offset -= STEP;
            if (offset < -paint.measureText(content)) {
                offset = getWidth();
            }
            invalidate();
            postDelayed(this, FRAME_DELAY);
        }
    };

    public MarqueeView(Context context) {
        this(context, null);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MarqueeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setColor(Color.parseColor("#FF6600"));
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 13,
                getResources().getDisplayMetrics()));
    }

    /** Sets the text and starts it rolling from the right edge. */
    public void setContent(String content) {
        this.content = content == null ? "" : content;
        offset = getWidth();
        requestLayout();
        continueRoll();
    }

    /** Starts (or resumes) the rolling from where it stopped. */
    public void continueRoll() {
        if (rolling) {
            return;
        }
        rolling = true;
        post(roll);
    }

    /** Stops the rolling; the text stays where it is. */
    public void stopRoll() {
        rolling = false;
        removeCallbacks(roll);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        int height = (int) Math.ceil(fm.descent - fm.ascent) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Paint.FontMetrics fm = paint.getFontMetrics();
        float baseline = (getHeight() - fm.descent - fm.ascent) / 2f;
        canvas.drawText(content, offset, baseline, paint);
    }

    @Override
    protected void onDetachedFromWindow() {
        stopRoll();
        super.onDetachedFromWindow();
    }
}
