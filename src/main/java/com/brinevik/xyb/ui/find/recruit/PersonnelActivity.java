/*
 * Shows two swipeable pages under a two-tab header labelled 招聘 and 求职. onCreate fills fragmentList
 * and puts it on the ViewPager through TopViewPagerAdapter. It then links the TabLayout to the
 * pager and swaps in custom tab views built by getTabView. The tab selection listener colors the
 * chosen tab blue and the previous one black. It also moves the pager to the page whose title
 * matches the tab's text.
 */
package com.brinevik.xyb.ui.find.recruit;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brinevik.xyb.R;
import com.brinevik.xyb.ui.common.BaseActivity;
import com.brinevik.xyb.ui.group.TopListFragment;
import com.brinevik.xyb.ui.group.adapter.TopViewPagerAdapter;
import com.brinevik.xyb.util.AppUtils;
import com.brinevik.xyb.widget.TitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 人才招聘
 */
public class PersonnelActivity extends BaseActivity {
    @BindView(R.id.top_tab_layout)
    TabLayout top_tab_layout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.title_bar)
    TitleBar title_bar;
    private List<Fragment> fragmentList = new ArrayList<>();
    /**
     * Indexed by tab position in getTabView and passed to the adapter; its two entries are also
     * the strings changeTabSelect compares against.
     */
    private String[] titles = {"招聘", "求职"};

    @Override
    public void initView() {

    }

    @Override
    public void bindEvent() {

    }

    @Override
    public void onClick(View v) {

    }

    /**
     * 改变tab标题样式
     *
     * @param tab
     */
    private void changeTabNormal(TabLayout.Tab tab) {
        // Relies on the tab already having a custom view from setupTabIcons, because getCustomView
        // returns null for a tab without one.
        TextView txt_title = (TextView) tab.getCustomView().findViewById(R.id.tab_txt);
        txt_title.setTextColor(getResources().getColor(R.color.black));
    }

    private void changeTabSelect(TabLayout.Tab tab) {
        TextView text = (TextView) tab.getCustomView().findViewById(R.id.tab_txt);
        text.setTextColor(getResources().getColor(R.color.blue_hor));
        // Picks the page from the tab's label rather than its position, so a label not found in
        // titles leaves the pager where it is.
        if (text.getText().toString().equals("招聘")) {
            viewPager.setCurrentItem(0);
        } else if (text.getText().toString().equals("求职")) {
            viewPager.setCurrentItem(1);
        }
    }

    /**
     * 初始化tab
     */
    private void setupTabIcons() {
        // Tabs 0 and 1 exist only because setupWithViewPager created one tab per adapter page, and
        // there are two pages.
        top_tab_layout.getTabAt(0).setCustomView(getTabView(0));
        top_tab_layout.getTabAt(1).setCustomView(getTabView(1));
    }

    public View getTabView(int position) {
        // Each call inflates a fresh view; with no parent passed, the layout params of the XML
        // root are not applied.
        View view = LayoutInflater.from(this).inflate(R.layout.persennel_head_tab_view, null);
        TextView tab_text = (TextView) view.findViewById(R.id.tab_txt);
        tab_text.setText(titles[position]);
        View v_line = view.findViewById(R.id.tab_vertical_line);

        // Tab 0 starts selected, so it is drawn blue and its vertical divider is hidden; tab 1
        // keeps its divider and is drawn black.
        if (position == 0) {
            tab_text.setTextColor(getResources().getColor(R.color.blue_hor));
            v_line.setVisibility(View.GONE);
        } else {
            tab_text.setTextColor(getResources().getColor(R.color.black));
        }
        return view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_persennel);
        ButterKnife.bind(this);
        Fragment fragment1 = new TopListFragment();
        Bundle bundle1 = new Bundle();
        bundle1.putInt("topType", 0);
        fragment1.setArguments(bundle1);
        Fragment fragment2 = new TopListFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putInt("topType", 1);
        fragment2.setArguments(bundle2);
        // The two pages are separate RecruitFragment_ instances.
        fragmentList.add(new RecruitFragment_());
        fragmentList.add(new RecruitFragment_());
        TopViewPagerAdapter mAdapter = new TopViewPagerAdapter(getSupportFragmentManager(), fragmentList, titles);
        viewPager.setAdapter(mAdapter);
        // A limit of 3 is larger than the page count, so neither page is destroyed while the other
        // one is shown.
        viewPager.setOffscreenPageLimit(3);

        top_tab_layout.setTabMode(TabLayout.MODE_FIXED);
        // setupWithViewPager rebuilds the tabs from the adapter, so the custom views must be set
        // after it, which is what setupTabIcons does next.
        top_tab_layout.setupWithViewPager(viewPager);
        setupTabIcons();

        // Swiping the pager also selects a tab, so this listener recolors tabs for swipes as well
        // as for taps.
        top_tab_layout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                changeTabSelect(tab);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                changeTabNormal(tab);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        AppUtils.reflex(top_tab_layout);
    }
}
