package com.brinevik.xyb.util;

import android.content.Context;
import android.view.View;

import com.brinevik.xyb.R;
import com.brinevik.xyb.view.BadgeView;

/**
 * The red dot on the "my help posts" tab, once on the tab row in the list header (badge_header)
 * and once on the pinned tab row (badge_main). Both start hidden; the screen shows and hides them.
 */
public class BadgeViewControl {

    public BadgeView badge_header;
    public BadgeView badge_main;

    public void remind_header(Context context, View tab) {
        badge_header = create(context, tab);
    }

    public void remind_main(Context context, View tab) {
        badge_main = create(context, tab);
    }

    private BadgeView create(Context context, View tab) {
        BadgeView badge = new BadgeView(context, tab);
        badge.setBadgePosition(2);
        badge.setBackgroundResource(R.drawable.redspot);
        badge.setTextSize(10);
        badge.setBadgeMargin(50, 11);
        badge.hide();
        return badge;
    }
}
