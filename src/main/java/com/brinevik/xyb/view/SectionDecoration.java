/*
 * Adds a topGap-high band above every item that starts a group, then draws the title text into
 * those bands after the items are drawn. The callback gives each position's group id and title,
 * and consecutive items with equal ids form a group. While drawing, the topmost visible item of a
 * group pins its title at the top of the list. The last item of that group pushes the title up as
 * the next group arrives.
 */
package com.brinevik.xyb.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.brinevik.xyb.R;
import com.brinevik.xyb.util.AppUtils;

import java.util.List;

/**
 * Draws a group title above the first item of each group; the title of the group at the top
 * stays pinned while its items scroll. Groups come from DecorationCallback: items with the same
 * group id share a title, and an id of "-1" has none.
 */
public class SectionDecoration extends RecyclerView.ItemDecoration {

    /**
     * Only its size is read; positions at or beyond it get no band and no title.
     */
    private List<String> dataList;
    private DecorationCallback callback;
    private Paint textPaint;
    private Paint paint;
    private int topGap;
    private int textPadding;
    private Paint.FontMetrics fontMetrics;

    public SectionDecoration(List<String> dataList, Context context, DecorationCallback decorationCallback) {
        this.dataList = dataList;
        this.callback = decorationCallback;
        paint = new Paint();
        paint.setColor(context.getResources().getColor(R.color.bg));
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(AppUtils.dip2px(context, 14));
        textPaint.setColor(context.getResources().getColor(R.color.content_orther));
        textPaint.setTextAlign(Paint.Align.LEFT);
        fontMetrics = new Paint.FontMetrics();
        topGap = AppUtils.dip2px(context, 32);
        textPadding = AppUtils.dip2px(context, 15);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int pos = parent.getChildAdapterPosition(view);
        // Views being removed have no adapter position and are skipped.
        if (pos == RecyclerView.NO_POSITION || pos >= dataList.size()) {
            return;
        }
        String groupId = callback.getGroupId(pos);
        if ("-1".equals(groupId)) {
            return;
        }
        // pos == 0 is checked first so isFirstInGroup never asks for position -1.
        if (pos == 0 || isFirstInGroup(pos)) {
            outRect.top = topGap;
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        int itemCount = state.getItemCount();
        int childCount = parent.getChildCount();
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        textPaint.getFontMetrics(fontMetrics);
        String preGroupId;
        // Starts at "-1" so the first visible child with a real group always draws its title. This
        // pins the top group's title even when that child is not its group's first item.
        String groupId = "-1";
        for (int i = 0; i < childCount; i++) {
            View view = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(view);
            if (position == RecyclerView.NO_POSITION || position >= dataList.size()) {
                continue;
            }
            preGroupId = groupId;
            groupId = callback.getGroupId(position);
            // Only the first visible child of each run of equal ids draws a title.
            if ("-1".equals(groupId) || groupId.equals(preGroupId)) {
                continue;
            }
            String textLine = callback.getGroupFirstLine(position);
            // A group with an empty title keeps its band from getItemOffsets but gets no text
            // drawn into it.
            if (TextUtils.isEmpty(textLine)) {
                continue;
            }
            int viewBottom = view.getBottom();
            // Never above topGap, so a child scrolled partly off keeps its band at the top; for
            // example, topGap 96 and child top -40 give 96.
            float textY = Math.max(topGap, view.getTop());
            // The next group's title pushes this one up as it arrives.
            if (position + 1 < itemCount && position + 1 < dataList.size()) {
                String nextGroupId = callback.getGroupId(position + 1);
                // When this item is its group's last and its bottom has risen above the band's
                // base, the band follows the bottom; for example, bottom 60 moves the band to
                // -36..60.
                if (!nextGroupId.equals(groupId) && viewBottom < textY) {
                    textY = viewBottom;
                }
            }
            c.drawRect(left, textY - topGap, right, textY, paint);
            // Centres the text's full height (bottom minus top) in the band, then lifts it by
            // fontMetrics.bottom to reach the baseline.
            float baseline = textY - (topGap - (fontMetrics.bottom - fontMetrics.top)) / 2 - fontMetrics.bottom;
            c.drawText(textLine, left + textPadding, baseline, textPaint);
        }
    }

    private boolean isFirstInGroup(int pos) {
        // Callers pass pos of at least 1; equals is called on the previous id, so it must not be
        // null.
        String prevGroupId = callback.getGroupId(pos - 1);
        String groupId = callback.getGroupId(pos);
        return !prevGroupId.equals(groupId);
    }

    public interface DecorationCallback {
        /**
         * Must not return null for a shown position, since the decoration calls equals on the
         * result.
         */
        String getGroupId(int position);

        String getGroupFirstLine(int position);
    }
}
