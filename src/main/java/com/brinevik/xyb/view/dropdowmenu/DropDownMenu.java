/*
 * Stacks a tab row, a divider line and a frame holding the content, a mask and a panel holder.
 * setDropDownMenu builds the tabs and fills the frame. Tapping a tab shows the holder, the mask
 * and that tab's panel, and hides the other panels. Tapping the same tab again, tapping the mask
 * or calling closeMenu hides them again. currentTabPosition is shared by every method and is a
 * child index in the tab row, where dividers sit between tabs: tab k is child 2k, and its panel is
 * child k of the holder.
 */
package com.brinevik.xyb.view.dropdowmenu;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinevik.xyb.R;

import java.util.List;

/**
 * Filter bar: a row of tabs, each opening its own panel over the content below, with a dimmed
 * mask that closes the panel when tapped. setTabText changes the title of the tab whose panel is
 * open (the caller then closes it).
 */
public class DropDownMenu extends LinearLayout {

    private LinearLayout tabMenuView;
    private FrameLayout containerView;
    private FrameLayout popupMenuViews;
    private View maskView;
    /**
     * Index of the tab whose panel is open, -1 when all are closed.
     */
    private int currentTabPosition = -1;

    private int textSelectedColor;
    private int textUnselectedColor;

    public DropDownMenu(Context context) {
        this(context, null);
    }

    public DropDownMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        textSelectedColor = getResources().getColor(R.color.color_e51c23);
        textUnselectedColor = getResources().getColor(R.color.content);

        tabMenuView = new LinearLayout(context);
        tabMenuView.setOrientation(HORIZONTAL);
        tabMenuView.setBackgroundColor(getResources().getColor(R.color.white));
        // The tab row is 44 dp high, the line below it is 1 dp, and the container takes the rest
        // of the height.
        addView(tabMenuView, new LayoutParams(LayoutParams.MATCH_PARENT, dpTpPx(44)));

        View underLine = new View(context);
        underLine.setBackgroundColor(getResources().getColor(R.color.line));
        addView(underLine, new LayoutParams(LayoutParams.MATCH_PARENT, dpTpPx(1)));

        containerView = new FrameLayout(context);
        addView(containerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * @param tabTexts    tab titles
     * @param popupViews  one panel per tab, in the same order
     * @param contentView the view shown under the panels
     */
    public void setDropDownMenu(List<String> tabTexts, List<View> popupViews, View contentView) {
        // Clearing both holders lets the menu be built again. The old mask and panel holder leave
        // with containerView's children.
        tabMenuView.removeAllViews();
        containerView.removeAllViews();
        for (int i = 0; i < tabTexts.size(); i++) {
            addTab(tabTexts, i);
        }
        // Stacking order matters: content at 0, mask at 1, panels at 2. The mask dims the content,
        // and the panel draws above the mask.
        containerView.addView(contentView, 0);

        maskView = new View(getContext());
        maskView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        maskView.setBackgroundColor(Color.parseColor("#88888888"));
        maskView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                closeMenu();
            }
        });
        containerView.addView(maskView, 1);
        // The mask and the panel holder start GONE, and switchMenu is what shows them.
        maskView.setVisibility(GONE);

        popupMenuViews = new FrameLayout(getContext());
        popupMenuViews.setVisibility(GONE);
        containerView.addView(popupMenuViews, 2);

        for (int i = 0; i < popupViews.size(); i++) {
            View popup = popupViews.get(i);
            // A view can have only one parent, so a panel still attached elsewhere, for example
            // from an earlier call, is detached first. Otherwise addView throws.
            if (popup.getParent() != null) {
                ((ViewGroup) popup.getParent()).removeView(popup);
            }
            // Panels fill the width but keep their own height. The mask stays visible below a
            // short panel, and a tap there closes the menu.
            popup.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT));
            // Panels are added in tab order. switchMenu reads panel i / 2 for every tab, so the
            // list needs one panel per tab.
            popupMenuViews.addView(popup, i);
        }
        // Every panel is new, so no tab counts as open.
        currentTabPosition = -1;
    }

    private void addTab(List<String> tabTexts, int i) {
        final TextView tab = new TextView(getContext());
        tab.setSingleLine();
        tab.setGravity(Gravity.CENTER);
        tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tab.setTextColor(textUnselectedColor);
        tab.setText(tabTexts.get(i));
        tab.setPadding(dpTpPx(5), dpTpPx(12), dpTpPx(5), dpTpPx(12));
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                switchMenu(tab);
            }
        });
        // A width of 0 with weight 1 splits the row evenly among the tabs.
        tabMenuView.addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f));
        // A divider goes only between tabs, so tabs sit at even child indexes. With 3 tabs the
        // children are tab, divider, tab, divider, tab (0 to 4).
        if (i < tabTexts.size() - 1) {
            View divider = new View(getContext());
            LayoutParams params = new LayoutParams(dpTpPx(0.5f), LayoutParams.MATCH_PARENT);
            params.topMargin = dpTpPx(12);
            params.bottomMargin = dpTpPx(12);
            divider.setLayoutParams(params);
            divider.setBackgroundColor(getResources().getColor(R.color.line));
            tabMenuView.addView(divider);
        }
    }

    /**
     * Changes the title of the tab whose panel is open.
     */
    public void setTabText(String text) {
        // When no panel is open there is no tab to rename, and the call does nothing.
        if (currentTabPosition != -1) {
            ((TextView) tabMenuView.getChildAt(currentTabPosition)).setText(text);
        }
    }

    public boolean isShowing() {
        return currentTabPosition != -1;
    }

    public void closeMenu() {
        // Only the open tab's color and the two shared views are reset. The open panel keeps its
        // own VISIBLE flag but is hidden with its holder, and the next switchMenu sets every panel
        // again.
        if (currentTabPosition != -1) {
            ((TextView) tabMenuView.getChildAt(currentTabPosition)).setTextColor(textUnselectedColor);
            popupMenuViews.setVisibility(View.GONE);
            maskView.setVisibility(GONE);
            currentTabPosition = -1;
        }
    }

    /**
     * Opens the tapped tab's panel, or closes it when it is already open.
     */
    private void switchMenu(View target) {
        // The index steps by 2 to visit only tabs and skip dividers. i / 2 turns a tab's child
        // index into its panel index, for example child 4 into panel 2.
        for (int i = 0; i < tabMenuView.getChildCount(); i = i + 2) {
            TextView tab = (TextView) tabMenuView.getChildAt(i);
            if (target == tab) {
                // Tapping the open tab closes the menu. The loop still resets every other tab and
                // panel on the same pass.
                if (currentTabPosition == i) {
                    closeMenu();
                } else {
                    popupMenuViews.setVisibility(View.VISIBLE);
                    maskView.setVisibility(VISIBLE);
                    popupMenuViews.getChildAt(i / 2).setVisibility(View.VISIBLE);
                    tab.setTextColor(textSelectedColor);
                    currentTabPosition = i;
                }
            } else {
                // Every tab other than the tapped one is reset in this pass, so moving from one
                // open tab to another needs no close in between.
                tab.setTextColor(textUnselectedColor);
                popupMenuViews.getChildAt(i / 2).setVisibility(View.GONE);
            }
        }
    }

    /**
     * applyDimension returns a float that the cast truncates: 12 dp at density 2.625 is 31.5,
     * which becomes 31 px.
     */
    private int dpTpPx(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }
}
