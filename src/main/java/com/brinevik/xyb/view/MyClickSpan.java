/*
 * A ClickableSpan that passes clicks to a View.OnClickListener and draws its text in a set colour
 * with optional underline.
 */
package com.brinevik.xyb.view;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public class MyClickSpan extends ClickableSpan {

    /**
     * Default highlight colour as an ARGB int, used by the one-argument constructor along with no
     * underline.
     */
    private int mHighLightColor = 0xffff0000;
    private boolean mUnderLine = false;
    private View.OnClickListener mClickListener;

    public MyClickSpan(View.OnClickListener onClickListener) {
        this.mClickListener = onClickListener;

    }

    public MyClickSpan(int highLightColor, boolean isUnderLine, View.OnClickListener onClickListener) {
        this.mHighLightColor = highLightColor;
        this.mUnderLine = isUnderLine;
        this.mClickListener = onClickListener;
    }

    @Override
    public void onClick(View view) {
        // With a null listener a click does nothing, but the span is still drawn highlighted.
        if (mClickListener != null) {
            mClickListener.onClick(view);
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(mHighLightColor);//设置点击部分变色
        ds.setUnderlineText(mUnderLine);//true点击文字有下划线 false没有下划线
    }

}
