/*
 * Base for fragments that wraps each subclass layout in a StatusLayoutManager, which switches
 * between content, loading, empty, network-error and error views. onCreateView inflates the shared
 * frame once, builds the manager around the subclass's setContentView() layout and caches the
 * result in rootView. onViewCreated then creates a MyDialog and runs init, which wires the back
 * arrow and calls initView and bindEvent. Because rootView is cached, a recreated view is the same
 * object, and initView and bindEvent run on it again.
 */
package com.brinevik.xyb.ui.common;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.brinevik.xyb.R;
import com.brinevik.xyb.ui.common.statusviewmanager.OnRetryListener;
import com.brinevik.xyb.ui.common.statusviewmanager.StatusLayoutManager;
import com.brinevik.xyb.view.MyDialog;
import com.brinevik.xyb.widget.TitleBar;

public abstract class BaseFragment<T> extends Fragment implements View.OnClickListener {

    public MyDialog myDialog;
    public T presenter;
    public TitleBar titleBar;
    public boolean isHidden = false;
    public boolean isPause = false;
    private LinearLayout fl_content;

    /**
     * 创建Presenter
     *
     * @param presenter
     */
    public void createPresenter(T presenter) {
        this.presenter = presenter;
    }

    /**
     * fragment所对应的布局id
     */
    public abstract int setContentView();


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Tracks the state reported by show and hide transactions. It starts as false.
        isHidden = hidden;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Built only on the first call. Later calls return the cached view, so the status manager
        // and the subclass layout keep their state.
        if (rootView == null) {
            // Inflated with no parent, so the frame's root layout parameters are not applied here.
            rootView = inflater.inflate(R.layout.fragment_base, null);
            initStatusManager(rootView);
        }
        return rootView;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A fresh MyDialog is created each time, so showLoadingDialog and dismissLoadingDialog
        // belong after onViewCreated.
        myDialog = new MyDialog(getActivity());
        init(view);
    }

    View rootView;

    public void init(View view) {
        // Skipped once the fragment is no longer added, because the title bar handler needs
        // getActivity.
        if (isAdded()) {
            initTitleBar(view);
            initView(view);
            bindEvent();
        }
    }

    protected boolean mIsVisible = false;

    /**
     * 初始化ui
     *
     * @param v 获取到的view
     */
    public abstract void initView(View v);

    /**
     * 绑定监听事件
     */
    public abstract void bindEvent();

    public int getScreenWidth() {
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    /**
     * 获取屏幕的高
     */
    public int getScreenHeight() {
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels - getStatusBarHeight();
    }

    /**
     * 获取状态栏高度
     */
    public int getStatusBarHeight() {
        Rect frame = new Rect();
        getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        return frame.top;
    }

    /***Toast*/
    public void showToast(String msg) {
        if (TextUtils.isEmpty(msg)) {
            // Empty or null text becomes a fixed fallback. When getActivity is null after
            // detaching, no toast is shown.
            msg = "网络异常";
        }
        if (getActivity() != null) {
            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    public void showToast(int msg) {
        showToast(getString(msg));
    }


    public void showLoadingDialog() {
       if ((getActivity()!=null)&&(!getActivity().isFinishing())) {
           myDialog.showLoadingDialog();
       }


    }


    public void dismissLoadingDialog() {
        myDialog.dismissLoadingDialog();
    }

    private void initStatusManager(View rootView) {

        // Tapping the view with id img_try in a state layout first shows the content again, then
        // calls onReTry so the subclass can reload.
        statusLayoutManager = StatusLayoutManager.newBuilder(getContext())
                .contentView(setContentView())
                .loadingView(R.layout.view_loading)
                .emptyDataView(R.layout.view_empty_data)
                .netWorkErrorView(R.layout.view_network_error)
                .errorView(R.layout.view_load_error)
                .retryViewId(R.id.img_try)
                .onRetryListener(new OnRetryListener() {
                    @Override
                    public void onRetry() {
                        statusLayoutManager.showContent();
                        onReTry();
                    }
                })
                .build();
        fl_content = rootView.findViewById(R.id.ll_content);
        fl_content.addView(statusLayoutManager.getRootLayout());
        // Content is shown first, so loading and error screens appear only when a subclass asks
        // for them.
        statusLayoutManager.showContent();
    }

    /**
     * Empty hook, called after a retry tap.
     */
    public void onReTry() {

    }

    protected StatusLayoutManager statusLayoutManager;

    // 初始化TitleBar
    private void initTitleBar(View v) {
        titleBar = v.findViewById(R.id.title_bar);
        if (titleBar != null) {
            titleBar.setLeftImgOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Goes through the host activity's back handling, as if Back were
                            // pressed.
                            getActivity().onBackPressed();
                        }
                    });
        }

    }
}
