/*
 * Fills a TabLayout with three custom tabs labelled from a list and restyles them on selection.
 * ViewData sets fixed mode, adds the tabs through setupTabIcons and registers a listener. The
 * listener colours the selected tab red with a visible marker line, returns the unselected one to
 * normal, then calls the optional OnTabClik. Calling ViewData again adds another three tabs and
 * another listener.
 */
package com.brinevik.xyb.view;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.brinevik.xyb.R;

import java.util.List;

public class MyTabLayoutView {

    private Context mContext;
    private TabLayout tablayout;
    private OnTabClik onTabClik;

    public MyTabLayoutView(Context context, TabLayout tablayout) {
        this.mContext = context;
        this.tablayout = tablayout;
    }

    /**
     * Works only on tabs built by getTabView, since it expects a custom view holding tab_txt and
     * tab_vertical_line.
     */
    private void changeTabNormal(TabLayout.Tab tab) {
        View view = tab.getCustomView();
        TextView tabTxt = view.findViewById(R.id.tab_txt);
        View verticalLine = view.findViewById(R.id.tab_vertical_line);
        tabTxt.setTextColor(mContext.getResources().getColor(R.color.content));
        verticalLine.setVisibility(View.INVISIBLE);
    }

    private void changeTabSelect(TabLayout.Tab tab) {
        View view = tab.getCustomView();
        TextView tabTxt = view.findViewById(R.id.tab_txt);
        View verticalLine = view.findViewById(R.id.tab_vertical_line);
        tabTxt.setTextColor(mContext.getResources().getColor(R.color.color_e51c23));
        verticalLine.setVisibility(View.VISIBLE);
    }
    public void ViewData(List<String> list) {

        tablayout.setTabMode(TabLayout.MODE_FIXED);
        setupTabIcons(list);
        tablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                changeTabSelect(tab);
                // The callback runs after restyling; reselecting the current tab does nothing.
                if (onTabClik != null)
                    onTabClik.onTab(tab);
            }
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                changeTabNormal(tab);
            }
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Inflated with no parent, so TabLayout supplies the layout params once it is set as the
     * custom view. Position 0 starts in the selected style to match TabLayout selecting its first
     * tab.
     */
    public View getTabView(int position, List<String> list) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_tab_recomment_layout, null);
        TextView tabTxt = view.findViewById(R.id.tab_txt);
        tabTxt.setText(list.get(position));

        View verticalLine = view.findViewById(R.id.tab_vertical_line);
        if (position == 0) {
            tabTxt.setTextColor(mContext.getResources().getColor(R.color.color_e51c23));
            verticalLine.setVisibility(View.VISIBLE);
        } else{
            tabTxt.setTextColor(mContext.getResources().getColor(R.color.content));
            verticalLine.setVisibility(View.INVISIBLE);
        }
        return view;
    }

    public void setOnTabClik(OnTabClik onTabClik) {
        this.onTabClik = onTabClik;
    }

    public interface OnTabClik {
        void onTab(TabLayout.Tab tab);
    }

    /**
     * Reads positions 0 to 2, so the list needs at least three items; any more are ignored.
     */
    public void setupTabIcons(List<String> list) {
        tablayout.addTab(tablayout.newTab().setCustomView(getTabView(0, list)));
        tablayout.addTab(tablayout.newTab().setCustomView(getTabView(1, list)));
        tablayout.addTab(tablayout.newTab().setCustomView(getTabView(2, list)));

    }

}
