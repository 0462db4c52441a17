/*
 * Fragment form of the ranking screen. It builds the same three TopListFragment pages (topType 0,
 * 1, 2) in a ViewPager tied to a TabLayout with icon-and-label tabs. Selecting a tab recolours the
 * labels and moves the pager, and each page change asks the newly shown list to refresh. Unlike
 * the activity form, it wires only the right title image, which opens a help page, and has no
 * back-key or left-image handling.
 */
package com.brinevik.xyb.ui.group;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinevik.xyb.R;
import com.brinevik.xyb.ui.common.BaseFragment;
import com.brinevik.xyb.ui.group.adapter.TopViewPagerAdapter;
import com.brinevik.xyb.util.AppUtils;
import com.brinevik.xyb.widget.TitleBar;

import java.util.ArrayList;
import java.util.List;

public class Top_Fragment extends BaseFragment {
    private TabLayout top_tab_layout;
    private ViewPager viewPager;
    private List<Fragment> fragmentList = new ArrayList<>();
    /**
     * Read by the same position as tabIcons and fragmentList.
     */
    private String[] titles = {"日榜", "周榜", "总榜"};
    private int[] tabIcons = {R.drawable.top_day_icon, R.drawable.top_week_icon, R.drawable.top_final_icon};
    private TitleBar title_bar;

    @Override
    public void bindEvent() {

    }

    @Override
    public void onClick(View view) {

    }

    /**
     * Resources come from getActivity, so this works only while the fragment is attached.
     */
    private void changeTabNormal(TabLayout.Tab tab) {
        TextView textView = (TextView) tab.getCustomView().findViewById(R.id.tab_txt);
        textView.setTextColor(getActivity().getResources().getColor(R.color.black));
    }

    /**
     * Maps the tab label to a page: "日榜" goes to 0, "周榜" to 1, and any other label to 2.
     */
    private void changeTabSelect(TabLayout.Tab tab) {
        TextView textView = (TextView) tab.getCustomView().findViewById(R.id.tab_txt);
        textView.setTextColor(getActivity().getResources().getColor(R.color.blue_hor));
        if (textView.getText().toString().equals("日榜")){
            viewPager.setCurrentItem(0);
        }else if (textView.getText().toString().equals("周榜")){
            viewPager.setCurrentItem(1);
        }else {
            viewPager.setCurrentItem(2);
        }
    }

    /**
     * The view comes from onCreateView below; this returns 0.
     */
    @Override
    public int setContentView() {
        return 0;
    }

    /**
     * Must run after setupWithViewPager has created the three tabs, since getTabAt returns null
     * for a missing index.
     */
    private void setupTabIcons() {
        top_tab_layout.getTabAt(0).setCustomView(getTabView(0));
        top_tab_layout.getTabAt(1).setCustomView(getTabView(1));
        top_tab_layout.getTabAt(2).setCustomView(getTabView(2));
    }

    /**
     * Position 0 starts blue with its divider hidden, matching the first page; other positions
     * start black.
     */
    public View getTabView(int position) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.top_head_tab_view, null);
        TextView txt_title = (TextView) view.findViewById(R.id.tab_txt);
        txt_title.setText(titles[position]);
        ImageView img_title = (ImageView) view.findViewById(R.id.tab_img);
        img_title.setImageResource(tabIcons[position]);
        View line = view.findViewById(R.id.tab_vertical_line);
        if (position == 0) {
            txt_title.setTextColor(getActivity().getResources().getColor(R.color.blue_hor));
            img_title.setImageResource(tabIcons[position]);
            line.setVisibility(View.GONE);
        } else {
            txt_title.setTextColor(getActivity().getResources().getColor(R.color.black));
            img_title.setImageResource(tabIcons[position]);
        }
        return view;
    }

    @Override
    public void initView(View view) {
        // Views are looked up in the fragment view passed in, not in the activity.
        top_tab_layout = (TabLayout) view.findViewById(R.id.top_tab_layout);
        viewPager = (ViewPager) view.findViewById(R.id.view_pager);
        title_bar = (TitleBar) view.findViewById(R.id.title_bar);

        title_bar.setRightImgOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils.toWebViewActivity(getActivity(), getString(R.string.group_help), "http://rules.example/rule.html");
            }
        });

        Fragment dayFragment = new TopListFragment();
        Bundle day = new Bundle();
        day.putInt("topType", 0); //0为日榜，1为周榜， 2为总榜
        dayFragment.setArguments(day);

        Fragment weekFragment = new TopListFragment();
        Bundle week = new Bundle();
        week.putInt("topType", 1); //0为日榜，1为周榜， 2为总榜
        weekFragment.setArguments(week);

        Fragment totalFragment = new TopListFragment();
        Bundle total = new Bundle();
        total.putInt("topType", 2); //0为日榜，1为周榜，2为总榜
        totalFragment.setArguments(total);

        fragmentList.add(dayFragment);
        fragmentList.add(weekFragment);
        fragmentList.add(totalFragment);

        // The child fragment manager is used because the pages are nested inside this fragment.
        TopViewPagerAdapter adapter = new TopViewPagerAdapter(getChildFragmentManager(), fragmentList, this.titles);

        viewPager.setAdapter(adapter);
        // A limit of 3 keeps all three pages alive while switching.
        viewPager.setOffscreenPageLimit(3);

        top_tab_layout.setTabMode(TabLayout.MODE_FIXED);
        // The tabs are rebuilt from the adapter here, so custom views are set only afterwards.
        top_tab_layout.setupWithViewPager(viewPager);
        setupTabIcons();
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
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The cast holds because fragmentList contains only TopListFragment instances.
                TopListFragment fragment = (TopListFragment) fragmentList.get(position);
                fragment.refreshData();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the layout_ attributes on the XML root are not applied.
        return inflater.inflate(R.layout.fragment_top, null);
    }
}
