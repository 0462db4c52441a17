/*
 * Turns list-view scroll callbacks into an estimated vertical scroll offset, plus simpler
 * start/stop and position events for an inner callback. Each onScroll stores the height and top of
 * the first visible row in recordSp, keyed by adapter position. getScrollY adds up the recorded
 * heights of earlier rows and subtracts the current row's top. Rows with no record add nothing, so
 * the offset is only as accurate as the rows that have been seen.
 */
package com.brinevik.xyb.ui.common;

import android.util.SparseArray;
import android.view.View;
import android.widget.AbsListView;

public class MyOnScrollListener implements AbsListView.OnScrollListener {

    private OnScrollListener listener;

    class ItemRecord{
        int height = 0;
        int top = 0;
    }

    /**
     * Maps adapter position to ItemRecord. A row's entry is rewritten whenever that row is first
     * visible, so its height follows later layout changes.
     */
    private SparseArray recordSp = new SparseArray(0);
    private int mCurrentFirstVisibleItem = 0;

    public MyOnScrollListener(OnScrollListener listener){
        this.listener = listener;
    }

    private int getScrollY() {
        int height = 0;
        for (int i = 0; i < mCurrentFirstVisibleItem; i++) {
            ItemRecord itemRecord = (ItemRecord) recordSp.get(i);
            if (itemRecord != null) {
                height += itemRecord.height;
            }
        }
        ItemRecord itemRecord = (ItemRecord) recordSp.get(mCurrentFirstVisibleItem);
        if (itemRecord == null) {
            itemRecord = new ItemRecord();
        }
        // Example: rows 0 and 1 are recorded at 100 px each and the current first row 2 has top
        // -30, giving 200 - (-30) = 230. A missing record for the current row counts as top 0.
        return height - itemRecord.top;
    }


    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Only idle and touch-scroll are reported. A fling matches no case and makes no call, so
        // the last reported start state stays in effect.
        switch (scrollState) {
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE: {
                if(listener != null){
                    listener.onScrollStart(false);
                }
            }
            break;
            case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL: {
                if(listener != null){
                    listener.onScrollStart(true);
                }
            }
            break;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        mCurrentFirstVisibleItem = firstVisibleItem;
        View firstView = view.getChildAt(0);
        // The listener is used here without the null check that onScrollStateChanged makes, so a
        // non-null listener is required.
        listener.onScrollPosition(firstVisibleItem);
        if(firstView != null){
            ItemRecord itemRecord = (ItemRecord) recordSp.get(firstVisibleItem);
            if (itemRecord == null) {
                itemRecord = new ItemRecord();
            }
            itemRecord.height = firstView.getHeight();
            itemRecord.top = firstView.getTop();
            // SparseArray.append on an existing key replaces its value, so each position keeps one
            // record.
            recordSp.append(firstVisibleItem, itemRecord);
            int scrollY = getScrollY();
            listener.onScroll(scrollY);
        }
    }

    public interface OnScrollListener {

        public void onScroll(long scrollY);

        public void onScrollStart(boolean isStart);

        public void onScrollPosition(int position);
    }
}
