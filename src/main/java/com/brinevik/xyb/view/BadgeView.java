/*
 * Lays a small text badge over a target view. The constructor styles the text and, given a target,
 * puts a FrameLayout in the target's place in its parent, holding the target and then the badge so
 * the badge draws above it. show() builds the badge's gravity and margins from the position and
 * margins set so far, so setBadgePosition and setBadgeMargin take effect only at the next show().
 */
package com.brinevik.xyb.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A small badge (red dot or count) laid over a corner of a target view. The target is wrapped in
 * a FrameLayout in its parent's place, and the badge is added on top of it, hidden until show().
 */
public class BadgeView extends TextView {

    public static final int POSITION_TOP_LEFT = 1;
    public static final int POSITION_TOP_RIGHT = 2;
    public static final int POSITION_BOTTOM_LEFT = 3;
    public static final int POSITION_BOTTOM_RIGHT = 4;
    public static final int POSITION_CENTER = 5;

    /**
     * In dip; the constructor turns them into pixels.
     */
    private static final int DEFAULT_MARGIN_DIP = 5;
    private static final int DEFAULT_LR_PADDING_DIP = 5;

    private int badgePosition = POSITION_TOP_RIGHT;
    private int badgeMarginH;
    private int badgeMarginV;

    public BadgeView(Context context, View target) {
        super(context);
        // E.g. 5 dip at density 3.0 gives 15 pixel margins on both axes.
        badgeMarginH = dipToPixels(DEFAULT_MARGIN_DIP);
        badgeMarginV = badgeMarginH;
        setTypeface(Typeface.DEFAULT_BOLD);
        int paddingPixels = dipToPixels(DEFAULT_LR_PADDING_DIP);
        setPadding(paddingPixels, 0, paddingPixels, 0);
        setTextColor(Color.WHITE);
        setGravity(Gravity.CENTER);
        if (target != null) {
            applyTo(target);
        }
    }

    private void applyTo(View target) {
        // Read before removal so the container takes the target's index and layout params, leaving
        // the parent's layout as it was.
        ViewGroup.LayoutParams lp = target.getLayoutParams();
        ViewParent parent = target.getParent();
        FrameLayout container = new FrameLayout(getContext());
        // With no parent, the target is still wrapped but the container is attached nowhere.
        if (parent instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) parent;
            int index = group.indexOfChild(target);
            group.removeView(target);
            group.addView(container, index, lp);
        }
        // Target first, badge last: FrameLayout draws later children on top.
        container.addView(target);
        // Hidden until show(), so wrapping alone changes nothing on screen.
        setVisibility(View.GONE);
        container.addView(this);
        container.invalidate();
    }

    public void show() {
        applyLayoutParams();
        setVisibility(View.VISIBLE);
    }

    public void hide() {
        setVisibility(View.GONE);
    }

    private void applyLayoutParams() {
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // Any other position leaves gravity unset and no margins, so FrameLayout places the badge
        // at its default top-start corner.
        switch (badgePosition) {
            case POSITION_TOP_LEFT:
                lp.gravity = Gravity.LEFT | Gravity.TOP;
                // Margins push the badge in only from its corner's two edges, e.g. top-right uses
                // right and top.
                lp.setMargins(badgeMarginH, badgeMarginV, 0, 0);
                break;
            case POSITION_TOP_RIGHT:
                lp.gravity = Gravity.RIGHT | Gravity.TOP;
                lp.setMargins(0, badgeMarginV, badgeMarginH, 0);
                break;
            case POSITION_BOTTOM_LEFT:
                lp.gravity = Gravity.LEFT | Gravity.BOTTOM;
                lp.setMargins(badgeMarginH, 0, 0, badgeMarginV);
                break;
            case POSITION_BOTTOM_RIGHT:
                lp.gravity = Gravity.RIGHT | Gravity.BOTTOM;
                lp.setMargins(0, 0, badgeMarginH, badgeMarginV);
                break;
            case POSITION_CENTER:
                lp.gravity = Gravity.CENTER;
                // Centre ignores the margins.
                lp.setMargins(0, 0, 0, 0);
                break;
        }
        setLayoutParams(lp);
    }

    /**
     * One of POSITION_TOP_LEFT (1), POSITION_TOP_RIGHT (2), POSITION_BOTTOM_LEFT (3),
     * POSITION_BOTTOM_RIGHT (4) and POSITION_CENTER (5).
     */
    public void setBadgePosition(int layoutPosition) {
        this.badgePosition = layoutPosition;
    }

    /**
     * Distance in pixels from the target's side edge and from its top or bottom edge.
     */
    public void setBadgeMargin(int horizontal, int vertical) {
        // Pixels, unlike the dip defaults.
        this.badgeMarginH = horizontal;
        this.badgeMarginV = vertical;
    }

    private int dipToPixels(int dip) {
        // Adding 0.5 before the cast rounds to nearest: 5 dip at density 1.5 is 7.5, giving 8.
        return (int) (dip * getResources().getDisplayMetrics().density + 0.5f);
    }
}
