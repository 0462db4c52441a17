/*
 * Base for activities: it registers each screen in a shared list, owns a MyDialog loading
 * indicator and wires the title bar's back arrow. A subclass calls setContentView(int). That
 * override runs init, which sets up the title bar and then calls initView and bindEvent, so both
 * can use views from the layout. Each instance joins XYBApplication.mActivitys in onCreate and
 * leaves it in onDestroy. logout and exit walk that list to finish every open screen. isPause
 * follows onResume and onPause, and pausing also closes the loading dialog.
 */
package com.brinevik.xyb.ui.common;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.brinevik.xyb.R;
import com.brinevik.xyb.entity.LoginSuccessEntity;
import com.brinevik.xyb.util.DisplayUtils;
import com.brinevik.xyb.view.MyDialog;
import com.brinevik.xyb.widget.TitleBar;
import com.brinevik.xyb.widget.dialog.LoadingDialog;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseActivity<T> extends FragmentActivity implements View.OnClickListener {

    public List<Activity> mActivitys;
    public MyDialog mDialog;
    public TitleBar titleBar;
    public T presenter;
    public boolean isPause = false;
    public LoadingDialog mLoadingDialog;

    /**
     * The title bar is optional. Its back arrow is wired to onBackPressed here only when
     * XYBApplication.BACK_TYPE is 0.
     */
    private void initTitleBar() {
        titleBar = findViewById(R.id.title_bar);
        if (titleBar != null && XYBApplication.BACK_TYPE == 0) {
            titleBar.setLeftImgOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onBackPressed();
                        }
                    });
        }
    }

    /**
     * 创建Presenter
     *
     * @param presenter
     */
    public void createPresenter(T presenter) {
        this.presenter = presenter;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Hands every touch to DisplayUtils first. It then returns the normal dispatch result, so
        // the helper never consumes the event.
        DisplayUtils.hideInputWhenTouchOtherView(this, event, null);
        return super.dispatchTouchEvent(event);
    }

    public void showLoadingDialog() {
        // Skipped while finishing, to avoid showing a dialog over a closing window. Dismissing has
        // no such check.
        if (!isFinishing()) {
            mDialog.showLoadingDialog();
        }
    }

    public void dismissLoadingDialog() {
        mDialog.dismissLoadingDialog();
    }

@Override
protected void onCreate(Bundle savedInstanceState) {
    // Removes the support library's saved fragment state before super.onCreate. After a restore,
    // the fragments are then not recreated automatically and the subclass builds them again.
    if (savedInstanceState != null)
        savedInstanceState.remove("android:support:fragments");
    super.onCreate(savedInstanceState);
    //不随传感器旋转屏幕
    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
    //mActivitys存储所有打开的Activity
    mActivitys = XYBApplication.mActivitys;
    // Registered before any early finish below, so onDestroy's remove always has a matching add.
    mActivitys.add(this);
    mDialog = new MyDialog(this);
    if (!isTaskRoot()) { // 判断该Activity是不是任务空间的源Activity，“非”也就是说是被系统重新实例化出来
        Intent intent = getIntent();
        String action = intent.getAction();
        if (action == null) {
            return;
        }
        // A launcher tap (MAIN plus LAUNCHER) reaching an activity that is not the task root means
        // the task already exists. Finishing this copy returns the user to that stack.
        if (intent.hasCategory(Intent.CATEGORY_LAUNCHER)
                && action.equals(Intent.ACTION_MAIN)) {
            finish();
            return;
        }
    }
}

    /**
     * 用于组装请求校验
     */
    public boolean getToken() {
        return true;
    }


    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each layout set by resource id runs init at once, so subclasses must use this overload
        // to get initView and bindEvent.
        init();
    }


    public void init() {
        initTitleBar();
        initView();
        bindEvent();
    }

    /**
     * 状态栏字体颜色随背景颜色变化
     *
     * @param lightStatusBar 是否把状态栏字体及图标颜色设置为深色
     * @param isTranslucent  是否透明状态栏
     * @param statusBarColor 状态栏颜色
     */
    public void initSystemBar(boolean lightStatusBar, boolean isTranslucent, int statusBarColor) {
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();

            // The translucent branch lets content draw under the status bar. The color each branch
            // sets is replaced by setStatusBarColor(statusBarColor) below.
            if (isTranslucent) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);// 布局延伸到状态栏下
                getWindow().setStatusBarColor(Color.TRANSPARENT);
            } else {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_IMMERSIVE);
                getWindow().setStatusBarColor(Color.WHITE);
            }

            // Clearing FLAG_TRANSLUCENT_STATUS keeps that flag from overriding the color set next.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);//需要设置这个 flag 才能调用 setStatusBarColor 来设置状态栏
            window.setStatusBarColor(statusBarColor);//设置状态栏颜色

            View decor = window.getDecorView();
            // Reads back the current flags, including the layout flags set above, so only the
            // light-status-bar bit is toggled.
            int ui = decor.getSystemUiVisibility();
            if (lightStatusBar) {
                //设置状态栏字体颜色为黑色
                ui |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                //设置状态栏字体颜色为白色
                ui &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            decor.setSystemUiVisibility(ui);
        }
    }

    /**
     * 初始化ui
     */
    public abstract void initView();

    /**
     * 绑定事件
     */
    public abstract void bindEvent();

    /***Toast*/
    public void showToast(String msg) {
        if (TextUtils.isEmpty(msg)) {
            msg = "网络不稳定，请重新尝试";
        }
        if (!isFinishing()) {
            // Uses the application context, so the toast holds no reference to this activity.
            Toast.makeText(XYBApplication.getInstance(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    public void showToast(int msg) {
        showToast(getString(msg));
    }

    @Override
    protected void onResume() {
        super.onResume();
        isPause = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        isPause = true;
        dismissLoadingDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mDialog.Dismiss();
        mActivitys.remove(this);
    }

    /**
     * 获取屏幕的宽
     */
    public int getScreenWidth() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    /**
     * 获取屏幕的高
     */
    public int getScreenHeight() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Example: a 1920-pixel display whose visible frame starts at 72 gives 1848.
        return dm.heightPixels - getStatusBarHeight();
    }

    /**
     * 获取状态栏高度
     */
    public int getStatusBarHeight() {
        Rect frame = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        // This is the top edge of the visible window frame. It equals the status bar height while
        // the bar is shown.
        return frame.top;
    }

    /**
     * 退出账户
     */
    public void logout() {
        System.out.println("....logout......");
        if (mActivitys != null && mActivitys.size() > 0) {
            // finish only requests closing. Each activity stays listed until its own onDestroy
            // removes it, so the loop does not change the list it walks.
            for (Activity a : mActivitys) {
                a.finish();
            }
        }
        // After the stack is finished, opens MainActivity on tab index 0 and posts
        // LoginSuccessEntity(false) on the default EventBus.
        startActivity(new Intent(this, MainActivity.class).putExtra("tab_index", 0));
        EventBus.getDefault().post(new LoginSuccessEntity(false));
    }

    public void exit() {
        if (mActivitys != null && mActivitys.size() > 0) {
            for (Activity a : mActivitys) {
                a.finish();
            }
        }
        // Waits 100 ms after the finish requests, then kills this process.
        SystemClock.sleep(100);
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(-1);
    }

}
