/*
 * Shows the user's own posts in two tabs, help posts and picture-and-text posts, each a fragment
 * handed to IndicatorFragmentActivity. supplyTabs adds the tabs with ids 0 and 1, and initView
 * calls initIndicatorView to build the indicator. A tap on the left title layout closes the
 * activity.
 */
package com.brinevik.xyb.ui.me;

import android.os.Bundle;
import android.view.View;

import com.brinevik.xyb.R;
import com.brinevik.xyb.ui.common.viewpager.IndicatorFragmentActivity;
import com.brinevik.xyb.ui.common.viewpager.TabInfo;

import java.util.List;

/*
 * Description:我的发帖
 * FileName:  com.brinevik.xyb.ui.me.MyPostActivity.java
 */
public class MyPostActivity extends IndicatorFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_post);
    }

    @Override
    protected int supplyTabs(List<TabInfo> tabs) {
        tabs.add(new TabInfo(0, "求助", new MyHelpPostFragment()));
        tabs.add(new TabInfo(1, "图文", new MySharePostFragment()));
        return 0;
    }

    @Override
    protected void pageSelected(int position) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_layout:
                finish();
                break;
        }
    }

    @Override
    public void initView() {
        initIndicatorView();
    }

    @Override
    public void bindEvent() {

    }
}
