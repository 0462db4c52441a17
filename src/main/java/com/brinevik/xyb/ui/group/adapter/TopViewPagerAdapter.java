package com.brinevik.xyb.ui.group.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.brinevik.xyb.ui.common.MyViewPagerAdapter;

import java.util.List;

/**
 * The pages of the ranking tabs (and of PersonnelActivity): one fragment per tab, titled in order.
 */
public class TopViewPagerAdapter extends MyViewPagerAdapter {
    public TopViewPagerAdapter(FragmentManager fm, List<Fragment> fragments, String[] titles) {
        super(fm, fragments, titles);
    }
}
