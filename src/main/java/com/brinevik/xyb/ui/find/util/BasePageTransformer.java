/*
 * A ViewPager transformer that first applies a wrapped transformer, a no-op by default, and then
 * the subclass's own pageTransform, so two effects can stack on one page.
 */
package com.brinevik.xyb.ui.find.util;

import android.support.v4.view.ViewPager;
import android.view.View;

public abstract class BasePageTransformer implements ViewPager.PageTransformer {
    public static final float DEFAULT_CENTER = 0.5F;
    protected ViewPager.PageTransformer mPageTransformer = NonPageTransformer.INSTANCE;

    public void transformPage(View page, float position) {
        // A wrapped transformer set to null is simply skipped.
        if (this.mPageTransformer != null) {
            this.mPageTransformer.transformPage(page, position);
        }

        this.pageTransform(page, position);
    }

    protected abstract void pageTransform(View page, float position);
}
