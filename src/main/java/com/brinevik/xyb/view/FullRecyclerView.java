/*
 * Keeps this RecyclerView from taking focus and measures its height against a very large AT_MOST
 * bound, so it takes the height of its content.
 */
package com.brinevik.xyb.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

public class FullRecyclerView extends RecyclerView {

    public FullRecyclerView(Context context) {
        super(context);
        this.setFocusable(false);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // A MeasureSpec packs its mode into the top two bits, so MAX_VALUE shifted right by 2 is
        // about the largest size that fits; the parent's height limit is ignored.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthSpec, expandSpec);
    }

    public FullRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setFocusable(false);
    }

}
