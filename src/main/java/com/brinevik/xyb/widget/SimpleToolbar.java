/*
 * A Toolbar that looks up three child views when inflation finishes and exposes setters for their
 * click listeners. The setters use fields assigned in onFinishInflate, so they must be called only
 * after inflation.
 */
package com.brinevik.xyb.widget;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinevik.xyb.R;

public class SimpleToolbar extends Toolbar {

    private ImageButton mTxtLeftTitle;
    private TextView mTxtRightTitle;
    private RelativeLayout mTxtMiddleTitle;

    public SimpleToolbar(Context context) {
        // Both shorter constructors chain to the three-argument one with a null attribute set and
        // a zero style.
        this(context, null);
    }

    public SimpleToolbar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SimpleToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The inflated children must include these ids; a missing id leaves its field null, and
        // the matching setter then throws NullPointerException.
        mTxtLeftTitle = (ImageButton) findViewById(R.id.help_img);
        mTxtMiddleTitle = (RelativeLayout)findViewById(R.id.re_center);
        mTxtRightTitle = (TextView) findViewById(R.id.txt_help);
    }

    public void setCenterClickListener(OnClickListener listener) {
        mTxtMiddleTitle.setOnClickListener(listener);
    }

    public void setLeftTitleClickListener(OnClickListener listener) {
        mTxtLeftTitle.setOnClickListener(listener);
    }



    public void setRightTitleClickListener(OnClickListener listener) {
        mTxtRightTitle.setOnClickListener(listener);
    }

}
