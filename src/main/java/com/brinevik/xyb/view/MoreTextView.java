/*
 * Shows text collapsed to six lines with a toggle label when it runs longer, and reports each
 * change to an OnOpenClickListener. setText stores the text and a state that is the opposite of
 * the one wanted, clears flag and requests layout. The next onLayout counts lines once and, if
 * there are more than six, posts InnerRunnable, which flips the state through open or close.
 * Tapping the label clears flag and requests layout again, so the runnable flips it back.
 */
package com.brinevik.xyb.view;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinevik.xyb.R;
import com.brinevik.xyb.util.LoggerUtil;

public class MoreTextView extends LinearLayout {

    public MoreTextView(Context context) {
        super(context);
        initView();

    }

    public MoreTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    protected TextView contentText;

    protected TextView openText;
    private boolean isOpen;
    private OnOpenClickListener listener;

    /**
     * Line limit when collapsed; text of this many lines or fewer gets no toggle.
     */
    private final int DEFAULT_MAX_LINE_COUNT = 6;//允许显示的最大行

    //三种状态:无状态、收缩状态、打开状态
    private final int COLLAPSIBLE_STATE_NONE = 0, COLLAPSIBLE_STATE_SHRINKUP = 1, COLLAPSIBLE_STATE_SPREAD = 2;
    /**
     * Holds the state the runnable will leave, so each pass flips it: SHRINKUP becomes SPREAD and
     * the reverse.
     */
    private int mState;

    //首次布局完成
    private boolean flag;

    /**
     * 初始化控件
     */
    protected void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.more_text, this);
        contentText = findViewById(R.id.content_text);
        openText = findViewById(R.id.open_text);
        openText.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                flag = false;//再次布局
                requestLayout();
            }
        });
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // flag limits the line check to the first layout after setText or a tap, since onLayout
        // runs on every pass and later passes would flip the state again.
        if (!flag) {
            flag = true;//首次布局完成

            LoggerUtil.d("MoreText", "content-->" + contentText.getText());
            LoggerUtil.d("MoreText", "lines-->" + contentText.getLineCount());
            //行数不超过最大允许显示的行时，不显示展开按钮
            if (contentText.getLineCount() <= DEFAULT_MAX_LINE_COUNT) {
                mState = COLLAPSIBLE_STATE_NONE;
                openText.setVisibility(GONE);
                contentText.setMaxLines(7);
                if (listener != null)
                    listener.onOpen(false);
            } else {
                //至少比最大允许显示的行多一行
                post(new InnerRunnable());
            }
        }
    }

    class InnerRunnable implements Runnable {

        @Override
        public void run() {
            if (mState == COLLAPSIBLE_STATE_SPREAD) {
                close();
                if (listener != null)
                    listener.onOpen(false);
            } else if (mState == COLLAPSIBLE_STATE_SHRINKUP) {
                open();
                if (listener != null)
                    listener.onOpen(true);
            }
        }

    }


    private void close() {
        contentText.setMaxLines(DEFAULT_MAX_LINE_COUNT);
        openText.setVisibility(VISIBLE);
        openText.setText("展开全文");
        mState = COLLAPSIBLE_STATE_SHRINKUP;
    }

    private void open() {
        contentText.setMaxLines(Integer.MAX_VALUE);
        openText.setVisibility(VISIBLE);
        openText.setText("收起");
        mState = COLLAPSIBLE_STATE_SPREAD;
    }

    /**
     * Example: with ten lines, openState false stores SPREAD, so the runnable calls close, showing
     * six lines with "展开全文" and reporting false; openState true shows all ten with "收起". Empty or
     * null text hides the whole view and keeps the old listener and state.
     */
    public void setText(String text, OnOpenClickListener listener, boolean openState) {
        if (TextUtils.isEmpty(text)) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        this.listener = listener;
        this.isOpen = openState;
        contentText.setText(text);
        flag = false;

        if (isOpen) {
            mState = COLLAPSIBLE_STATE_SHRINKUP;
        } else {
            mState = COLLAPSIBLE_STATE_SPREAD;
        }
        requestLayout();
    }

    /**
     * Same as the String overload, but the SpannableString keeps its spans.
     */
    public void setText(SpannableString text, OnOpenClickListener listener, boolean openState) {
        if (TextUtils.isEmpty(text)) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        this.listener = listener;
        this.isOpen = openState;
        contentText.setText(text);
        flag = false;

        if (isOpen) {
            mState = COLLAPSIBLE_STATE_SHRINKUP;
        } else {
            mState = COLLAPSIBLE_STATE_SPREAD;
        }
        requestLayout();
    }

    public interface OnOpenClickListener {
        void onOpen(boolean open);
    }

}
