/*
 * Draws a pill-shaped stock bar whose width comes from the parent and whose height defaults to
 * 14dp. setTotalAndCurrentCount stores the counts and asks for a redraw. onDraw paints the full
 * background, then the sold share from the left, then the percentage text centred over both.
 */
package com.brinevik.xyb.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.brinevik.xyb.R;

/**
 * Rounded bar showing how much of a limited stock is sold: the filled part is sold / total, with
 * the sold share as text ("已售N%").
 */
public class SaleProgressView extends View {

    private int total;
    private int current;
    private final Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public SaleProgressView(Context context) {
        this(context, null);
    }

    public SaleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        bgPaint.setColor(Color.parseColor("#FFD9DB"));
        fillPaint.setColor(context.getResources().getColor(R.color.color_e51c23));
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(10 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    /**
     * @param totalCount   the stock on offer
     * @param currentCount how many are sold
     */
    public void setTotalAndCurrentCount(int totalCount, int currentCount) {
        this.total = totalCount;
        // Sold is capped at total, so the bar and text never pass 100%; for example, 12 of 10
        // becomes 10 of 10.
        this.current = Math.min(currentCount, totalCount);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // resolveSize uses this 14dp height for wrap_content, caps it by an AT_MOST limit, and
        // lets an exact height win.
        int defaultHeight = (int) (14 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(defaultHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth();
        float height = getHeight();
        float radius = height / 2;
        rect.set(0, 0, width, height);
        canvas.drawRoundRect(rect, radius, radius, bgPaint);
        // A total of zero or less shows an empty bar with 0% instead of dividing by zero.
        float scale = total > 0 ? (float) current / total : 0f;
        if (scale > 0) {
            // The fill is at least as wide as the bar is high, so even a tiny share draws a full
            // round end. For example, width 200, height 14 and 3% give 6px, which is raised to 14.
            rect.set(0, 0, Math.max(width * scale, height), height);
            canvas.drawRoundRect(rect, radius, radius, fillPaint);
        }
        // Rounded to the nearest whole percent; for example, 7 of 9 is 77.8 and shows 78.
        String text = "已售" + Math.round(scale * 100) + "%";
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Moving the baseline by half of ascent plus descent centres the text in the bar's height.
        float baseline = height / 2 - (fm.ascent + fm.descent) / 2;
        canvas.drawText(text, width / 2, baseline, textPaint);
    }
}
