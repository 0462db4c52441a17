/*
 * Activity that shows the ranking boards as three ViewPager pages under a TabLayout header: day,
 * week and total, each a TopListFragment given topType 0, 1 or 2. Custom tab views carry an icon
 * and a label whose colour follows selection. Choosing a tab or swiping to a page asks that page's
 * list to refresh. Leaving through the title bar's left image or the back key posts
 * RefreshEntity(true) on the default EventBus, and the right image opens a help page in the web
 * view.
 */
package com.brinevik.xyb.ui.group;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinevik.xyb.R;
import com.brinevik.xyb.entity.RefreshEntity;
import com.brinevik.xyb.ui.common.BaseActivity;
import com.brinevik.xyb.ui.group.adapter.TopViewPagerAdapter;
import com.brinevik.xyb.util.AppUtils;
import com.brinevik.xyb.widget.TitleBar;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class TopFragment extends BaseActivity {
    private TabLayout top_tab_layout;
    private ViewPager viewPager;
    private List<Fragment> fragmentList = new ArrayList<>();
    /**
     * The order must match tabIcons and the fragments added in onCreate, since all three are read
     * by the same position.
     */
    private String[] titles = {"日榜", "周榜", "总榜"};
    private int[] tabIcons = {R.drawable.top_day_icon, R.drawable.top_week_icon, R.drawable.top_final_icon};
    private TitleBar title_bar;

    @Override
    public void bindEvent() {

    }

    /**
     * Assumes the tab has the custom view from setupTabIcons; getCustomView is null otherwise.
     */
    private void changeTabNormal(TabLayout.Tab tab) {
        TextView textView = (TextView) tab.getCustomView().findViewById(R.id.tab_txt);
        textView.setTextColor(getResources().getColor(R.color.black));
    }

    /**
     * Maps the tab label to a page: "日榜" goes to 0, "周榜" to 1, and any other label to 2.
     */
    private void changeTabSelect(TabLayout.Tab tab) {
        TextView textView = (TextView) tab.getCustomView().findViewById(R.id.tab_txt);
        textView.setTextColor(getResources().getColor(R.color.blue_hor));
        if (textView.getText().toString().equals("日榜")){
            viewPager.setCurrentItem(0);
        }else if (textView.getText().toString().equals("周榜")){
            viewPager.setCurrentItem(1);
        }else {
            viewPager.setCurrentItem(2);
        }
    }

    /**
     * Needs all three tabs to exist already, since getTabAt returns null for a missing index.
     */
    private void setupTabIcons() {
        top_tab_layout.getTabAt(0).setCustomView(getTabView(0));
        top_tab_layout.getTabAt(1).setCustomView(getTabView(1));
        top_tab_layout.getTabAt(2).setCustomView(getTabView(2));
    }

    /**
     * Position 0 is drawn as selected (blue, divider line hidden) to match the pager's first page.
     * The other positions start black with their line visible.
     */
    public View getTabView(int position) {
        View view = LayoutInflater.from(this).inflate(R.layout.top_head_tab_view, null);
        TextView txt_title = (TextView) view.findViewById(R.id.tab_txt);
        txt_title.setText(titles[position]);
        ImageView img_title = (ImageView) view.findViewById(R.id.tab_img);
        img_title.setImageResource(tabIcons[position]);
        View line = view.findViewById(R.id.tab_vertical_line);
        if (position == 0) {
            txt_title.setTextColor(getResources().getColor(R.color.blue_hor));
            img_title.setImageResource(tabIcons[position]);
            line.setVisibility(View.GONE);
        } else {
            txt_title.setTextColor(getResources().getColor(R.color.black));
            img_title.setImageResource(tabIcons[position]);
        }
        return view;
    }

    @Override
    public void initView() {
        // Uses the inherited titleBar, not the title_bar field found in onCreate.
        titleBar.setLeftImgOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The refresh event is posted before finish, so subscribers receive it as this
                // screen closes.
                EventBus.getDefault().post(new RefreshEntity(true));
                finish();
            }
        });
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_top);

        top_tab_layout = (TabLayout) findViewById(R.id.top_tab_layout);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        title_bar = (TitleBar) findViewById(R.id.title_bar);

        title_bar.setRightImgOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils.toWebViewActivity(TopFragment.this, getString(R.string.group_help), "http://rules.example/rule.html");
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

        // The adapter gets the same fragment list and titles, so page i and tab i stay paired.
        TopViewPagerAdapter adapter = new TopViewPagerAdapter(getSupportFragmentManager(), fragmentList, this.titles);

        viewPager.setAdapter(adapter);
        // A limit of 3 covers every neighbour of any of the three pages, so all pages stay alive
        // while switching.
        viewPager.setOffscreenPageLimit(3);

        top_tab_layout.setTabMode(TabLayout.MODE_FIXED);
        // setupWithViewPager rebuilds the tabs from the adapter, so the custom views must be
        // attached after it.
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
                // The cast holds because fragmentList contains only TopListFragment instances; the
                // list refreshes on every page change.
                TopListFragment fragment = (TopListFragment) fragmentList.get(position);
                fragment.refreshData();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK){
            // The back key posts the same refresh event as the left title image.
            EventBus.getDefault().post(new RefreshEntity(true));
            super.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }
}
