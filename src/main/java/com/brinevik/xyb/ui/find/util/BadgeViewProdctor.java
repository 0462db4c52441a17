/*
 * Keeps one shared red-dot badge on a tab view and stores whether it should show in preferences
 * under the key show_red_twoTab. remind_xiTab creates the badge, so it must run before
 * IsHideRed_xiTab, which uses the static field. Hiding also stores false, so later remind calls
 * build the badge hidden.
 */
package com.brinevik.xyb.ui.find.util;

import android.content.Context;
import android.view.View;

import com.brinevik.xyb.R;
import com.brinevik.xyb.util.SharedPreferenceUtils;
import com.brinevik.xyb.view.BadgeView;

/**
 * 红点提醒
 */
public class BadgeViewProdctor {


    /**
     * Holds only the most recently created badge; each remind_xiTab call replaces it.
     */
    public static BadgeView badge_xiTab;

    /**
     * 隐藏
     */
    public static void IsHideRed_xiTab(Context context) {

        badge_xiTab.hide();
        SharedPreferenceUtils.putisFristShowRed("show_red_twoTab", false, context);
    }

    /**
     * 是否显示
     */
    public static boolean IsShowRed_xiTab(Context context) {
        return SharedPreferenceUtils.getisFristShowRed("show_red_twoTab", context);
    }

    /**
     * xiTab页面的消息提醒
     */

    public static void remind_xiTab(View v_tab, Context context) {

        // A new badge is built on every call rather than reusing the old one.
        badge_xiTab = new BadgeView(context, v_tab);
        badge_xiTab.setBadgePosition(2);
        badge_xiTab.setBackgroundResource(R.drawable.redspot);

        badge_xiTab.setTextSize(10);
        badge_xiTab.setBadgeMargin(50, 11);

        if (IsShowRed_xiTab(context)) {
            badge_xiTab.show();
        } else {
            badge_xiTab.hide();
        }
    }

}
