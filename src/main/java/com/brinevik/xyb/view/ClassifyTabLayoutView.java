package com.brinevik.xyb.view;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.brinevik.xyb.R;

import java.util.List;

/**
 * Fills a scrollable TabLayout with one text tab per category title (the first one selected) and
 * reports tab selections.
 */
public class ClassifyTabLayoutView {

    private Context mContext;
    private TabLayout tablayout;
    private OnTabClik onTabClik;

    public ClassifyTabLayoutView(Context context, TabLayout tablayout) {
        this.mContext = context;
        this.tablayout = tablayout;
    }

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

    /**
     * Replaces the tabs with one per title. Listeners added by an earlier call are removed first.
     */
    public void ViewData(List<String> list) {
        tablayout.clearOnTabSelectedListeners();
        tablayout.removeAllTabs();
        tablayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        for (int i = 0; i < list.size(); i++) {
            tablayout.addTab(tablayout.newTab().setCustomView(getTabView(i, list)));
        }
        tablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                changeTabSelect(tab);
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

    private View getTabView(int position, List<String> list) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_tab_recomment_layout, null);
        TextView tabTxt = view.findViewById(R.id.tab_txt);
        tabTxt.setText(list.get(position));
        View verticalLine = view.findViewById(R.id.tab_vertical_line);
        if (position == 0) {
            tabTxt.setTextColor(mContext.getResources().getColor(R.color.color_e51c23));
            verticalLine.setVisibility(View.VISIBLE);
        } else {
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
}
