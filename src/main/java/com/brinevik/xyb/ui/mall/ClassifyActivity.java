/*
 * Loads the category tree through ClassifyPresenter on creation. It then builds one tab per top
 * category and fills a four-column grid with the sub-categories of the selected tab. The tree is
 * kept in a final local captured by the tab listener, so a tap on tab n shows tree.get(n). The
 * grid's data list is refilled in place and the adapter notified, rather than replaced.
 */
package com.brinevik.xyb.ui.mall;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.brinevik.xyb.R;
import com.brinevik.xyb.ui.common.BaseActivity;
import com.brinevik.xyb.ui.mall.bean.ClassifyListBean;
import com.brinevik.xyb.ui.mall.bean.ClassifyMallBean;
import com.brinevik.xyb.ui.mall.bean.MallListType;
import com.brinevik.xyb.ui.mall.contract.ClassifyContract;
import com.brinevik.xyb.ui.mall.presenter.ClassifyPresenter;
import com.brinevik.xyb.view.ClassifyTabLayoutView;
import com.brinevik.xyb.view.adapter.HomeMallTypeAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 商城分类, from the 分类 entry of the mall's categories: the top categories as tabs, the
 * sub-categories of the chosen one below them; a sub-category opens its goods list.
 */
public class ClassifyActivity extends BaseActivity<ClassifyPresenter> implements ClassifyContract.View {
    private TabLayout mTb;
    /**
     * Filled in place by showTypes, then announced to the adapter that was built over this list in
     * initView.
     */
    private final List<MallListType> types = new ArrayList<>();
    private HomeMallTypeAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_classify);
        createPresenter(new ClassifyPresenter(this));
        presenter.getDataList();
    }

    @Override
    public void initView() {
        mTb = findViewById(R.id.classify_tb);
        RecyclerView mRv = findViewById(R.id.classify_types);
        // Four sub-categories per row.
        mRv.setLayoutManager(new GridLayoutManager(this, 4));
        adapter = new HomeMallTypeAdapter(types, this);
        mRv.setAdapter(adapter);
    }

    @Override
    public void bindEvent() {
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void getDataSuccess(ClassifyListBean bean) {
        final List<ClassifyMallBean> tree = bean.getList();
        // A missing or empty tree leaves the tabs and the grid untouched, with no error shown.
        if (tree == null || tree.isEmpty()) {
            return;
        }
        List<String> names = new ArrayList<>();
        for (ClassifyMallBean top : tree) {
            names.add(top.getType().getName());
        }
        ClassifyTabLayoutView tabView = new ClassifyTabLayoutView(this, mTb);
        tabView.ViewData(names);
        tabView.setOnTabClik(new ClassifyTabLayoutView.OnTabClik() {
            @Override
            public void onTab(TabLayout.Tab tab) {
                // Tab positions follow the order of tree, because names were added in that order;
                // for example, tapping the third tab shows tree.get(2)'s sub-categories.
                showTypes(tree.get(tab.getPosition()));
            }
        });
        // The first category is shown at once, without waiting for a tab tap.
        showTypes(tree.get(0));
    }

    /** A top category without sub-categories shows none. */
    private void showTypes(ClassifyMallBean top) {
        types.clear();
        if (top.getList() != null) {
            types.addAll(top.getList());
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onFailure(String msg) {
        showToast(msg);
    }
}
