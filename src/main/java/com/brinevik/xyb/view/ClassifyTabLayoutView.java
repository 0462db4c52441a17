package com.brinevik.xyb.view;

import android.content.Context;
import android.support.design.widget.TabLayout;

import java.util.List;

/**
 * MyTabLayoutView for any number of category titles (the first one selected), in a scrollable
 * TabLayout. A new ViewData call replaces the tabs and listeners of the last one.
 */
public class ClassifyTabLayoutView extends MyTabLayoutView {

    private TabLayout tablayout;

    public ClassifyTabLayoutView(Context context, TabLayout tablayout) {
        super(context, tablayout);
        this.tablayout = tablayout;
    }

    @Override
    public void ViewData(List<String> list) {
        tablayout.clearOnTabSelectedListeners();
        tablayout.removeAllTabs();
        super.ViewData(list);
        tablayout.setTabMode(TabLayout.MODE_SCROLLABLE);
    }

    @Override
    public void setupTabIcons(List<String> list) {
        for (int i = 0; i < list.size(); i++) {
            tablayout.addTab(tablayout.newTab().setCustomView(getTabView(i, list)));
        }
    }
}
