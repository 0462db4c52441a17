/*
 * Base for dialogs that inflate their own layout and size and place their window from settings
 * held in fields. Subclasses supply the layout through getLayoutRes, and onCreate inflates it.
 * onStart calls doSth, which applies gravity, size, padding and background to the window. Because
 * this runs on every start, setters take effect at the next show. Subclasses override doSth to
 * call setters before calling super.doSth.
 */
package com.brinevik.xyb.Protocoldialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.brinevik.xyb.R;

/**
  * 类型：BaseDialog<br>
  * 描述：DIalog基类<br>
 */
public abstract class BaseDialog extends Dialog {

    protected Context mContext;

    /**
     * Defaults to bottom. Gravity.TOP also switches initWindow to its own dimmed, offset, rounded
     * style and ignores setWidth.
     */
    private int gravity = Gravity.BOTTOM;     //dialog模式，控制dialog位于屏幕居中、上边、下边。
    private int width;                        //宽度
    private int height;                       //高度
    private boolean isMatchParent;            //宽度是否全屏
    /**
     * Left, top, right, bottom in pixels. initWindow only applies them when at least four values
     * are given, so setPadding(5) leaves the window's padding as it is.
     */
    private int[] padding = new int[]{0, 0, 0, 0};
    private View dialogView;
    private boolean useAnimation = true;      //是否使用动画

    public BaseDialog(@NonNull Context context) {
        super(context);
        this.mContext = context;
    }

    public BaseDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.mContext = context;
    }

    private void initWindow() {
        Window window = getWindow();
        if (window == null) {
            return;
        }
        View decorView = window.getDecorView();

        if (Build.VERSION.SDK_INT >= 16) {
            // A transparent decor background lets the inflated layout's own shape show. The TOP
            // branch below replaces it with a drawable.
            decorView.setBackground(new ColorDrawable(Color.TRANSPARENT));
        }
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = this.gravity;

        // Zero means the window keeps its current height.
        if (height != 0) {
            layoutParams.height = height;
        }
        if (padding.length >= 4) {
            decorView.setPadding(padding[0], padding[1], padding[2], padding[3]);
        }

        // Width precedence is full width first, then the TOP style, then an explicit nonzero
        // width. For TOP on a 1080-pixel-wide screen, 1080 / 20 * 19 = 1026 pixels, placed 40
        // pixels down.
        if (isMatchParent) {
            layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
        } else if (gravity == Gravity.TOP) {
            layoutParams.dimAmount = 0.1f;      //背景不变暗
            layoutParams.y = 40;
            decorView.setBackgroundResource(R.drawable.shape_radius_10_black);
            layoutParams.width = UiUtils.getScreenWidth(mContext) / 20 * 19;
        } else if (width != 0) {
            layoutParams.width = width;
        }

        window.setAttributes(layoutParams);
    }


    /**
     * 渲染
     */
    public void doSth() {
        initWindow();
    }

    public View getDialogView() {
        return dialogView;
    }

    /**
     * 布局id
     */
    @LayoutRes
    public abstract int getLayoutRes();




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, which the framework requires for window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Inflated without a parent, so the root's layout params are dropped; initWindow sets the
        // window size instead.
        dialogView = LayoutInflater.from(mContext).inflate(getLayoutRes(), null);
        setContentView(dialogView);
    }

    @Override
    protected void onStart() {
        super.onStart();
        doSth();
    }

    /**
     * 设置控制dialog 居于上方、中间还是下方，参考Gravity
     *
     * @param gravity
     */
    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    /**
     * 设置dialog 距离四周四个距离
     *
     * @param padding
     */
    public void setPadding(int... padding) {
        this.padding = padding;
    }

    /**
     * 设置dialog高度
     *
     * @param height
     */
    public void setHeight(int height) {
        this.height = height;
    }

    /**
     * 设置dialog 宽度
     *
     * @param width
     */
    public void setWidth(int width) {
        this.width = width;
    }

    /**
     * 宽度是否全屏
     *
     * @param matchParent
     */
    public void setMatchParent(boolean matchParent) {
        isMatchParent = matchParent;
    }

    /**
     * 是否使用动画
     */
    public void setUseAnimation(boolean useAnimation) {
        this.useAnimation = useAnimation;
    }
}
