/*
 * Hosts two pages in a ViewPager: liked posts at index 0 and liked comments at index 1. Two tab
 * texts mirror the current page through their selected state. The title bar's right text switches
 * edit mode on whichever fragment is visible and shows "complete" while editing and "edit"
 * otherwise. The tab selection, which onPageSelected updates, is what decides which fragment the
 * right text acts on.
 */
package com.brinevik.xyb.ui.me;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.brinevik.xyb.R;
import com.brinevik.xyb.ui.common.BaseActivity;
import com.brinevik.xyb.ui.common.MyViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的点赞
 */
public class MyPraiseActivity extends BaseActivity {
    private MyPostPraiseFragment postFragment;//帖子点赞fragment
    private MyCommentPraiseFragment commentFragment;//评论点赞fragment
    private TextView postPraiseText;
    private TextView commentPraiseText;
    private ViewPager viewPager;
    private MyViewPagerAdapter viewPagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_praise);
        // initPagerAdapter uses viewPager, which only initView assigns, so initView must already
        // have run before this call.
        initPagerAdapter();
    }

    @Override
    public void initView() {
        postPraiseText = (TextView) findViewById(R.id.post_praise_text);
        commentPraiseText = (TextView) findViewById(R.id.comment_praise_text);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        // Page 0 is shown first, so the posts tab starts selected, and the right-text click
        // targets postFragment until the page changes.
        postPraiseText.setSelected(true);
        viewPager.addOnPageChangeListener(pageChangeListener);
    }

    @Override
    public void bindEvent() {
        postPraiseText.setOnClickListener(this);
        commentPraiseText.setOnClickListener(this);
        titleBar.setRightTextOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.post_praise_text) {
            // A click on the tab that is already selected does nothing; otherwise the pager
            // scrolls, and onPageSelected updates the tabs.
            if(postPraiseText.isSelected()) {
                return;
            }
            this.viewPager.setCurrentItem(0, true);
        } else if (i == R.id.comment_praise_text) {
            if (commentPraiseText.isSelected()) {
                return;
            }
            this.viewPager.setCurrentItem(1, true);
        } else if (i == R.id.right_text) {
            if (postPraiseText.isSelected()) {
                // The label is chosen from the state before edit() toggles it: a fragment not yet
                // editing gets "complete" as it enters edit mode.
                titleBar.setRightTextContent((!postFragment.isEdit()) ? R.string.complete : R.string.edit);
                postFragment.edit();
            } else {
                titleBar.setRightTextContent((!commentFragment.isEdit()) ? R.string.complete : R.string.edit);
                commentFragment.edit();
            }
        }
    }

    /**
     * 页面改变监听
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            postPraiseText.setSelected(position == 0);
            commentPraiseText.setSelected(position == 1);
            if (position == 0) {
                // When the page changes, the label shows the new page's current state: "complete"
                // if that fragment is editing, "edit" if not.
                titleBar.setRightTextContent((!postFragment.isEdit()) ? R.string.edit : R.string.complete);
            } else {
                titleBar.setRightTextContent((!commentFragment.isEdit()) ? R.string.edit : R.string.complete);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    /**
     * 初始化viewpager适配器
     */
    private void initPagerAdapter() {
        List<Fragment> fragmentList = new ArrayList<Fragment>();
        postFragment = new MyPostPraiseFragment();
        commentFragment = new MyCommentPraiseFragment();

        // The list order sets the page indices that onClick and onPageSelected rely on: 0 for
        // posts and 1 for comments.
        fragmentList.add(postFragment);
        fragmentList.add(commentFragment);
        // Titles pair with the fragments by index.
        String[] titleArr = {"点赞帖子", "点赞评论"};
        viewPagerAdapter = new MyViewPagerAdapter(getSupportFragmentManager(), fragmentList, titleArr);
        viewPager.setAdapter(viewPagerAdapter);
    }
}
