/*
 * Shrinks pages toward mMinScale as they move away from the centre. The pivot moves so that a page
 * on the left shrinks around its right edge and a page on the right around its left edge. At
 * position 0 the page is full size and pivoted at its centre.
 */
package com.brinevik.xyb.ui.find.util;

import android.annotation.TargetApi;
import android.support.v4.view.ViewPager;
import android.view.View;

public class ScaleInTransformer extends BasePageTransformer {
    private static final float DEFAULT_MIN_SCALE = 0.85F;
    private float mMinScale = 0.85F;

    @TargetApi(11)
    public void pageTransform(View page, float position) {
        int pageWidth = page.getWidth();
        // The pivots are reset to the centre on each call, using integer division, before a branch
        // overrides the X pivot.
        page.setPivotY((float) (page.getHeight() / 2));
        page.setPivotX((float) (pageWidth / 2));
        // A page more than one width to the left keeps the minimum scale and the right-edge pivot
        // it had at position -1.
        if (position < -1.0F) {
            page.setScaleX(this.mMinScale);
            page.setScaleY(this.mMinScale);
            page.setPivotX((float) pageWidth);
        } else if (position <= 1.0F) {
            float scaleFactor;
            if (position < 0.0F) {
                // For example, with a minimum of 0.85 and position -0.5, the scale is 0.85 + 0.15
                // * 0.5 = 0.925 and pivotX is 0.75 of the width.
                scaleFactor = this.mMinScale + (1.0F - this.mMinScale) * (1.0F + position);
                page.setScaleX(scaleFactor);
                page.setScaleY(scaleFactor);
                page.setPivotX((float) pageWidth * (-0.5F * position + 0.5F));
            } else {
                // Position 0.5 mirrors the left case: scale 0.925, with pivotX at 0.25 of the
                // width.
                scaleFactor = this.mMinScale + (1.0F - this.mMinScale) * (1.0F - position);
                page.setScaleX(scaleFactor);
                page.setScaleY(scaleFactor);
                page.setPivotX((float) pageWidth * (0.5F * (1.0F - position)));
            }
        } else {
            // Pages past position 1 stay at the minimum scale, pivoted on the left edge.
            page.setPivotX(0.0F);
            page.setScaleX(this.mMinScale);
            page.setScaleY(this.mMinScale);
        }

    }

    public ScaleInTransformer() {
    }

    public ScaleInTransformer(float minScale) {
        this(minScale, NonPageTransformer.INSTANCE);
    }

    public ScaleInTransformer(ViewPager.PageTransformer pageTransformer) {
        this(0.85F, pageTransformer);
    }

    /**
     * minScale is not range-checked. A null pageTransformer is allowed, since the base class skips
     * it.
     */
    public ScaleInTransformer(float minScale, ViewPager.PageTransformer pageTransformer) {
        this.mMinScale = minScale;
        this.mPageTransformer = pageTransformer;
    }
}
