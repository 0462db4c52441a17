/*
 * FragmentPagerAdapter over a fixed list of fragments and titles matched by index; titles needs at
 * least as many entries as fragments.
 */
package com.brinevik.xyb.ui.common;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of fragments, each with its title, in the order given.
 */
public class MyViewPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;
    private String[] titles;

    public MyViewPagerAdapter(FragmentManager fm, List<Fragment> fragments, String[] titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        // The adapter asks for a fragment only when the FragmentManager holds none for that
        // position, and the same instance from the list is returned each time.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Uses the same index as fragments.
        return titles[position];
    }
}
