package com.brinevik.xyb.ui.common.viewpager;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.brinevik.xyb.R;
import com.brinevik.xyb.ui.common.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * A screen of tabbed pages: a TabLayout (tab_layout) over a ViewPager (view_pager) in the
 * subclass's layout. The subclass supplies the tabs and the index shown first, and hears which
 * page is selected. initIndicatorView must run after the layout is set (from initView).
 */
public abstract class IndicatorFragmentActivity extends BaseActivity<Object> {

    protected final List<TabInfo> tabs = new ArrayList<>();
    protected TabLayout tabLayout;
    protected ViewPager viewPager;

    /**
     * Adds the tabs to the list and returns the index of the tab to show first.
     */
    protected abstract int supplyTabs(List<TabInfo> tabs);

    /**
     * Called when the page at position becomes the selected one.
     */
    protected abstract void pageSelected(int position);

    protected void initIndicatorView() {
        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        tabs.clear();
        int current = supplyTabs(tabs);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return tabs.get(position).getFragment();
            }

            @Override
            public int getCount() {
                return tabs.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return tabs.get(position).getName();
            }
        });
        viewPager.setOffscreenPageLimit(tabs.size());
        tabLayout.setupWithViewPager(viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                pageSelected(position);
            }
        });
        viewPager.setCurrentItem(current);
    }
}
