/*
 * Base for another family of activities, with its own static list of open screens, a lazily
 * created LoadingDialog and a chat-service login. setContentView(int) runs init, which wires the
 * title bar back arrow and calls the subclass's initView and bindEvent. Each instance joins
 * mActivitys in onCreate and leaves it in onDestroy, and logout and the static exit finish every
 * listed screen. getToken_ok asks FakeServer for a RongIM token for the current user, connects
 * with it, and records the outcome in IsSuccess from the connection callbacks.
 */
package com.brinevik.xyb.ui.common;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Rect;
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
import com.brinevik.xyb.ui.login.LoginActivity;
import com.brinevik.xyb.ui.login.fakeserver.FakeServer;
import com.brinevik.xyb.util.AppUtils;
import com.brinevik.xyb.util.DisplayUtils;
import com.brinevik.xyb.util.utils.HttpUtil;
import com.brinevik.xyb.widget.TitleBar;
import com.brinevik.xyb.widget.dialog.LoadingDialog;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseNewActivity<T> extends FragmentActivity implements View.OnClickListener {
    public T presenter;
    public TitleBar titleBar;
    public boolean isPause = false;
    /**
     * Static, so one list is shared by all instances of every subclass in the process.
     */
    public static List<Activity> mActivitys = new LinkedList<>();
    public LoadingDialog mLoadingDialog;

    private void initTitleBar() {
        titleBar = findViewById(R.id.title_bar);
        if (titleBar != null) {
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
        DisplayUtils.hideInputWhenTouchOtherView(this, event, null);
        return super.dispatchTouchEvent(event);
    }

    public void showLoadingDialog() {
        // Created on first use and then reused. The isShowing check makes repeated calls harmless.
        if (mLoadingDialog == null)
            mLoadingDialog = new LoadingDialog(this);

        if (!isFinishing() && !mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }


    public void dismissLoadingDialog() {
        // Does nothing if the dialog was never created or is already hidden, so both onPause and
        // onDestroy can call it.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }

    }

@Override
protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    //不随传感器旋转屏幕
    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
    //mActivitys存储所有打开的Activity
    mActivitys.add(this);
    if (!isTaskRoot()) { // 判断该Activity是不是任务空间的源Activity，“非”也就是说是被系统重新实例化出来
        Intent intent = getIntent();
        String action = intent.getAction();
        // Applies the same duplicate-launch guard as BaseActivity: a MAIN plus LAUNCHER intent
        // that reaches a non-root activity is finished at once.
        if (intent.hasCategory(Intent.CATEGORY_LAUNCHER)
                && action.equals(Intent.ACTION_MAIN)) {
            finish();
            return;
        }
    }
}

    @TargetApi(19)
    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            // true ORs the translucent-status bit into the window flags and false masks it out.
            // setAttributes then applies the change.
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    /**
     * 用于组装请求校验
     */
    public boolean getToken() {
        return true;
    }
/**
 * Written only by the connect callbacks. It becomes true after onSuccess and false after
 * onTokenIncorrect or onError.
 */
boolean IsSuccess=false;
    public boolean getToken_ok() {
        System.out.println(".....userId8888......"+XYBApplication.getInstance().getUserId_2());
            // The user id is turned into text by concatenating it with an empty string. The reply
            // arrives through OnResponse.
            FakeServer.getToken(XYBApplication.getInstance().getUserId_2() + "", XYBApplication.getInstance().getUserName(), XYBApplication.getInstance().getAvatar(), new HttpUtil.OnResponse() {
                @Override
                public void onResponse(int code, String result) {
                    // A status other than 200, or a body that is not valid JSON, leaves IsSuccess
                    // unchanged.
                    if (code == 200) {
                        JSONObject obj = null;
                        try {
                            obj = new JSONObject(result);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            return;
                        }
                        String token = obj.optString("token");
                        /**
                         * 建立与服务器的连接
                         */
                        if (getApplicationInfo().packageName.equals(AppUtils.getCurProcessName(getApplicationContext()))) {

                            RongIM.connect(token, new RongIMClient.ConnectCallback() {

                                /**
                                 * Token 错误
                                 */
                                @Override
                                public void onTokenIncorrect() {
                                IsSuccess=false;
                                }

                                /**
                                 * 连接融云成功
                                 * @param userid 当前 token 对应的用户 id
                                 */
                                @Override
                                public void onSuccess(String userid) {
                                    IsSuccess=true;
                                    System.out.println(".....连接成功onSuccess....");
                                }

                                /**
                                 * 连接融云失败
                                 * @param e 错误码
                                 */
                                @Override
                                public void onError(RongIMClient.ErrorCode e) {
                                IsSuccess=false;
                                    System.out.println(".....连接失败onSuccess....");
                                }
                            });
                        }
                    }
                }
            });

    // Returns IsSuccess as it stands at this point. The callbacks above set it whenever the
    // attempt finishes.
    return IsSuccess;
    }

    /**
     * Static, so it needs no instance. It finishes each listed activity, waits 100 ms and kills
     * the process.
     */
    public static void exit() {
        if (mActivitys != null && mActivitys.size() > 0) {
            for (Activity a : mActivitys) {
                a.finish();
            }
        }
        SystemClock.sleep(100);
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(-1);
    }


    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // init runs right after the layout is set, so initView and bindEvent run only through this
        // overload.
        init();
    }


    public void init() {
        initTitleBar();
        initView();
        bindEvent();
    }

    /**
     * 初始化ui
     */
    public abstract void initView();

    /**
     * 绑定事件
     */
    public abstract void bindEvent();

    /**
     * UI业务逻辑
     */
    public abstract void initViewUi();

    /**
     * 监听事件
     */
    public abstract void Click(View view);

    public int getScreenWidth() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    public int getScreenHeight() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Example: a 1920-pixel display whose visible frame starts at 72 gives 1848.
        return dm.heightPixels - getStatusBarHeight();
    }

    public int getStatusBarHeight() {
        Rect frame = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        return frame.top;
    }

    /***Toast*/
    public void showToast(String msg) {
        // Empty or null text becomes a fixed fallback. This version uses the activity as context
        // and has no finishing check.
        Toast.makeText(this, TextUtils.isEmpty(msg) ? "网络异常" : msg, Toast.LENGTH_SHORT).show();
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
        // Dismissing again here covers a dialog shown after onPause. The activity then leaves the
        // shared list.
        dismissLoadingDialog();
        mActivitys.remove(this);
    }


    /**
     * 退出账户
     */
    public void logout() {
        if (mActivitys != null && mActivitys.size() > 0) {
            for (Activity a : mActivitys) {
                a.finish();
            }
        }
        // Entries stay listed until each onDestroy, so the loop above walks a stable list.
        // LoginActivity is then started from this context.
        startActivity(new Intent(this, LoginActivity.class));
    }
}
