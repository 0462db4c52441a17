package com.brinevik.xyb.ui.find.util;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Resets a page to its plain state (full size, no offset), so the transformer that runs after it
 * starts from clean values.
 */
public class NonPageTransformer implements ViewPager.PageTransformer {
    public static final ViewPager.PageTransformer INSTANCE = new NonPageTransformer();

    @Override
    public void transformPage(View page, float position) {
        page.setScaleX(0.999F);
        page.setScaleY(1.0F);
        page.setTranslationX(0.0F);
        page.setAlpha(1.0F);
    }
}
