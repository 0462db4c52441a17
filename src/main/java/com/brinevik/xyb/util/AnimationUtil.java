package com.brinevik.xyb.util;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * Slides a view in from below its place or out below it.
 */
public class AnimationUtil {
    private static AnimationUtil instance;

    public static AnimationUtil with() {
        if (instance == null) {
            instance = new AnimationUtil();
        }
        return instance;
    }

    /** Slides the view up from one own height below into its place; nothing if already shown. */
    public void bottomMoveToViewLocation(View view, long duration) {
        if (view.getVisibility() == View.VISIBLE) {
            return;
        }
        view.clearAnimation();
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f);
        animation.setDuration(duration);
        view.setVisibility(View.VISIBLE);
        view.startAnimation(animation);
    }

    /** Slides the view down by its own height out of its place; nothing if already hidden. */
    public void moveToViewBottom(View view, long duration) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        view.clearAnimation();
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f);
        animation.setDuration(duration);
        view.setVisibility(View.GONE);
        view.startAnimation(animation);
    }
}
