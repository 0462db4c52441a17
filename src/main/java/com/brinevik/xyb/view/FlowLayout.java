/*
 * Lays out children left to right and wraps them onto new rows, with fixed horizontal and vertical
 * gaps. onMeasure computes a shared row height in the mHeight field, the tallest child plus PAD_V,
 * and onLayout reads it to step down one row at each wrap. onLayout also attaches click listeners
 * that report child indexes to an OnLayoutListener and signals the end of each pass. setSelect and
 * setSelect1 restyle the previously selected child and the new one, and assume every child is a
 * TextView.
 */
package com.brinevik.xyb.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brinevik.xyb.R;
import com.brinevik.xyb.util.LoggerUtil;

public class FlowLayout extends ViewGroup {
    private static final int PAD_H = 20;//水平padding
    private static final int PAD_V = 20;//垂直padding
    private OnLayoutListener listener;
    /**
     * Index of the last selected child, or -1 before any selection; the setSelect methods then
     * treat child 0 as previously selected.
     */
    private int lastIndex = -1;

    public FlowLayout(Context context) {
        super(context);
    }

    public FlowLayout(Context context, AttributeSet atts) {
        super(context, atts);
    }


    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        LoggerUtil.d("LineCount", "onLayout");
        int width = r - l;//控件的宽度
        int xPos = getPaddingLeft();//记录横坐标位置的变量
        int yPos = getPaddingTop();//记录当前的纵坐标变量
        int childHeight = 0;//子控件的高度

        //遍历所有孩子子控件，设置位置信息
        for (int index = 0; index < getChildCount(); index++) {
            // The captured index counts GONE children, since the listener is attached before the
            // visibility check.
            final int finalI = index;
            final View child = getChildAt(index);
            child.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // The cast requires every child to be a TextView.
                        listener.itemClick(finalI, (TextView) v);
                    }
                }
            });
            if (child.getVisibility() == GONE) {
                continue;
            }
            //设置child的位置
            childHeight = child.getMeasuredHeight();
            int childWidth = child.getMeasuredWidth();
            // Example: with width 300, no padding and children 100, 100 and 120 wide, the left
            // edges are 0 and 120; the third would start at 240 and end at 360, past 300, so it
            // moves to a new row.
            if ((xPos + childWidth) > width) {//换行
                xPos = getPaddingLeft();//重置横坐标
                yPos += mHeight;//高度的累加
                LoggerUtil.d("LineCount", "onLayout++");
            }
            child.layout(xPos, yPos, xPos + childWidth, childHeight + yPos);
            xPos += childWidth + PAD_H;
        }
        if(listener != null){
            // Runs at the end of every layout pass, not only the first.
            listener.onComplete();
        }
    }

    //每行的高度，onMeasure中计算，onLayout中换行时使用
    private int mHeight;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();//总宽度
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec)-getPaddingTop()-getPaddingBottom();
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);

        // Local value that shadows the field; it starts at the available height, which is the
        // result when the height mode is EXACTLY.
        int mHeight = sizeHeight;//高度

        int childHeight = 0;//子元素高度
        int childWidth = 0;//子元素宽度

        int xPos = getPaddingLeft();//记录当前的横坐标
        int yPos = getPaddingTop();//记录当前的纵坐标

        int childHeightMeasureSpec;
        if (modeHeight == MeasureSpec.AT_MOST) {//高度模式为AT_MOST时，就设置子Veiw的高度高度为megParent容器所剩余的高度
            childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(sizeHeight, MeasureSpec.AT_MOST);//设置高度
        } else {//否则不限制子View的高度
            childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }

        this.mHeight = 0;

        //遍历每个子元素
        for (int index = 0; index < getChildCount(); index++) {
            final View child = getChildAt(index);
            if (child.getVisibility() == GONE) {
                continue;
            }
            //计算出孩子的宽和高
            child.measure(MeasureSpec.makeMeasureSpec(sizeWidth, MeasureSpec.AT_MOST), childHeightMeasureSpec);
            childHeight = child.getMeasuredHeight();
            childWidth = child.getMeasuredWidth();
            // Every row uses this shared height, even rows whose children are shorter.
            this.mHeight = Math.max(this.mHeight, childHeight+PAD_V);

            if (xPos + childWidth > sizeWidth) {//换行
                xPos = getPaddingLeft();
                yPos += this.mHeight;

            }
            xPos += childWidth+PAD_H;
        }
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {//高度不受限制时，高度为各行累加
            // Example: two rows of children 40 tall give a row height of 60 and a yPos of 60, so
            // the height is 120, and 125 after the added 5.
            mHeight = this.mHeight + yPos;
        } else if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {//AT_MOST时，高度不超过父容器给出的高度
            if ((yPos + this.mHeight) < sizeHeight) {
                mHeight = yPos + this.mHeight;
            } else {
                mHeight = sizeHeight;
            }
        }
        mHeight+=5;

        // The measured width is the spec width minus horizontal padding, not the full spec width.
        setMeasuredDimension(sizeWidth, mHeight);
    }

    public void setListener(OnLayoutListener listener) {
        this.listener = listener;
    }

    /**
     * Resets the previous child, or child 0 if nothing was selected yet, to grey, then highlights
     * index in orange unless index is -1, which clears the selection.
     */
    public void setSelect(int index) {
        if(lastIndex != -1){
            TextView textView = (TextView) getChildAt(lastIndex);
            textView.setBackgroundResource(R.drawable.fill_f2f2f2_4);
            textView.setTextColor(getContext().getResources().getColor(R.color.c333333));
        }else {
            TextView textView = (TextView) getChildAt(0);
            textView.setBackgroundResource(R.drawable.fill_f2f2f2_4);
            textView.setTextColor(getContext().getResources().getColor(R.color.c333333));
        }

        if (index != -1) {
            TextView textView = (TextView) getChildAt(index);
            textView.setBackgroundResource(R.drawable.fill_ff9800_4);
            textView.setTextColor(getContext().getResources().getColor(R.color.cff9800));
        }
        lastIndex = index;
    }

    /**
     * Returns early with no children; otherwise index must be a valid child, because it is
     * recolored red without a -1 check.
     */
    public void setSelect1(int index) {
        if(getChildCount()==0){
            return;
        }
        if(lastIndex != -1){
            ((TextView) getChildAt(lastIndex)).setTextColor(getContext().getResources().getColor(R.color.black));
        }else {
            ((TextView) getChildAt(0)).setTextColor(getContext().getResources().getColor(R.color.black));
        }

        ((TextView) getChildAt(index)).setTextColor(getContext().getResources().getColor(R.color.color_e51c23));
        lastIndex = index;
    }

    public interface OnLayoutListener {
        void itemClick(int i, TextView view);

        void onComplete();
    }
}
