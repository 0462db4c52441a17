/*
 * Shows the guide as a ViewPager with one page per string in PAGES, each inflated from
 * item_guide_page and filled with its text. Only the last page shows the start button. Its click
 * stores the app version and clears first_start, then opens MainActivity and finishes, so the back
 * button does not return to the guide. The pager is found in initView and given its adapter in
 * bindEvent, so initView has to run first.
 */
package com.brinevik.xyb.ui.common;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brinevik.xyb.R;
import com.brinevik.xyb.util.AppUtils;
import com.brinevik.xyb.util.SharedPreferenceUtils;

/**
 * 引导页: shown on the first start of a version. Its last page leads to the main screen and
 * records this version, so that the next start is not a first one.
 */
public class GuidePageActivity extends BaseActivity<Object> {
    /**
     * Page order; adding an entry adds a page and moves the start button onto the new last page.
     */
    private static final int[] PAGES = {R.string.guide_page_1, R.string.guide_page_2, R.string.guide_page_3};

    private ViewPager pager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide_page);
    }

    @Override
    public void initView() {
        pager = findViewById(R.id.guide_pager);
    }

    @Override
    public void bindEvent() {
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return PAGES.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // The identity check works because instantiateItem returns the page view itself as
                // the page's key.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View page = LayoutInflater.from(GuidePageActivity.this).inflate(R.layout.item_guide_page, container, false);
                ((TextView) page.findViewById(R.id.guide_text)).setText(PAGES[position]);
                View start = page.findViewById(R.id.guide_start);
                // With the three pages here, only position 2 shows the button.
                start.setVisibility(position == PAGES.length - 1 ? View.VISIBLE : View.GONE);
                // The activity is the listener, and its onClick acts only on the guide_start id.
                start.setOnClickListener(GuidePageActivity.this);
                // PagerAdapter does not attach the page itself, so it is added here and removed
                // again in destroyItem.
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Pages are inflated again when scrolled back into range, so removing the view is
                // all the cleanup needed.
                container.removeView((View) object);
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.guide_start) {
            // Both values are stored before the screen is left.
            SharedPreferenceUtils.putString("version_code", AppUtils.getAppVersion(this), this);
            SharedPreferenceUtils.putBoolean("first_start", false, this);
            startActivity(new Intent(this, MainActivity.class));
            // Finishing takes the guide off the back stack.
            finish();
        }
    }
}
