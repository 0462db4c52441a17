package com.brinevik.xyb.ui.common.viewpager;

import android.support.v4.app.Fragment;

/**
 * One tab of an IndicatorFragmentActivity: its id, the title shown on the tab and the page it
 * shows.
 */
public class TabInfo {
    private final int id;
    private final String name;
    private final Fragment fragment;

    public TabInfo(int id, String name, Fragment fragment) {
        this.id = id;
        this.name = name;
        this.fragment = fragment;
    }

    public String getName() {
        return name;
    }

    public Fragment getFragment() {
        return fragment;
    }
}
