/*
 * Shows a list of picture URLs in a ViewPager with a row of dots, and turns the pages on a timer.
 * bindAutoScrollPlayViewData copies the URLs, rebuilds the pages and dots, and starts the timer.
 * The main-thread handler then moves one page every INTERVAL ms and posts itself again, and each
 * page change recolors the dots. Touches, attach and detach stop or restart that message chain.
 * Each place that posts MSG_NEXT first removes any pending one, so at most one message is waiting.
 * With zero or one picture there are no dots and no paging.
 */
package com.brinevik.xyb.view.scrollloop;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.brinevik.xyb.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Picture banner: the pictures page by themselves every few seconds (paused while touched), with
 * a dot per picture showing the current one. A tap reports the picture's position.
 */
public class AutoScrollPlayView extends FrameLayout {

    private static final int MSG_NEXT = 1;
    /**
     * The delay in ms before the first page turn and between turns, including after a touch ends.
     */
    private static final long INTERVAL = 3000;

    private ViewPager viewPager;
    private LinearLayout dotLayout;
    /**
     * The view's own copy of the URLs, read by the adapter, the handler and the touch code. Only
     * bindAutoScrollPlayViewData changes it.
     */
    private final List<String> urls = new ArrayList<>();
    private OnItemClickListener onItemClickListener;
    private final BannerAdapter adapter = new BannerAdapter();

    /**
     * The handler is tied to the main looper, so paging always runs on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // A message left over after the list shrank to one picture ends the chain here.
            if (msg.what == MSG_NEXT && urls.size() > 1) {
                // The index wraps to the first picture after the last one: with 3 pictures it goes
                // 0, 1, 2, 0.
                int next = (viewPager.getCurrentItem() + 1) % urls.size();
                // Forward steps scroll smoothly. The wrap back to 0 jumps without animation rather
                // than sliding back across every page.
                viewPager.setCurrentItem(next, next != 0);
                sendEmptyMessageDelayed(MSG_NEXT, INTERVAL);
            }
        }
    };

    public AutoScrollPlayView(Context context) {
        this(context, null);
    }

    public AutoScrollPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        viewPager.setAdapter(adapter);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        dotLayout = new LinearLayout(context);
        dotLayout.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams dotParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        dotParams.bottomMargin = dip(8);
        addView(dotLayout, dotParams);
        // The dots follow every page change, whether the timer or the user's swipe caused it.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectDot(position);
            }
        });
    }

    /**
     * Shows the pictures from the first one and starts paging.
     */
    public void bindAutoScrollPlayViewData(List<String> list) {
        // The old chain is stopped first so a rebind never leaves a second message pending.
        handler.removeMessages(MSG_NEXT);
        urls.clear();
        if (list != null) {
            // A null list is treated as empty.
            urls.addAll(list);
        }
        // Since getItemPosition returns POSITION_NONE, this call drops every current page and
        // builds them again from the new URLs.
        adapter.notifyDataSetChanged();
        viewPager.setCurrentItem(0, false);
        dotLayout.removeAllViews();
        // A single picture gets no dots and no timer.
        if (urls.size() > 1) {
            for (int i = 0; i < urls.size(); i++) {
                View dot = new View(getContext());
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dip(6), dip(6));
                params.leftMargin = dip(3);
                params.rightMargin = dip(3);
                dotLayout.addView(dot, params);
            }
            // selectDot has to run after the dots exist. The pager is set to page 0, and
            // onPageSelected may not fire if it was already on 0.
            selectDot(0);
            handler.sendEmptyMessageDelayed(MSG_NEXT, INTERVAL);
        }
    }

    /**
     * Each dot gets a new oval drawable, white for the given position and gray for the rest.
     */
    private void selectDot(int position) {
        for (int i = 0; i < dotLayout.getChildCount(); i++) {
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            shape.setColor(getResources().getColor(i == position ? R.color.white : R.color.gray));
            dotLayout.getChildAt(i).setBackground(shape);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                handler.removeMessages(MSG_NEXT);
                break;
            // Lifting or cancelling the touch restarts the wait with a full INTERVAL, so the next
            // page turns 3 s after release.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                handler.removeMessages(MSG_NEXT);
                if (urls.size() > 1) {
                    handler.sendEmptyMessageDelayed(MSG_NEXT, INTERVAL);
                }
                break;
        }
        // The event is only watched and then passed on unchanged, so swipes and picture taps work
        // as usual.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Reattaching restarts paging, because detaching removed the pending message.
        handler.removeMessages(MSG_NEXT);
        if (urls.size() > 1) {
            handler.sendEmptyMessageDelayed(MSG_NEXT, INTERVAL);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Paging stops while the view is off the window; onAttachedToWindow starts it again.
        handler.removeMessages(MSG_NEXT);
        super.onDetachedFromWindow();
    }

    /**
     * The handler that pages the banner; the owner clears it when it closes.
     */
    public Handler getHandle() {
        // The handler is exposed so an owner can remove its messages itself.
        return handler;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    private int dip(float value) {
        // Rounds to the nearest px: 3 dp at density 1.5 is 4.5, plus 0.5 gives 5.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private class BannerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return urls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(container.getContext()).load(urls.get(position)).into(imageView);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(position);
                    }
                }
            });
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager treat every page as gone on notifyDataSetChanged,
            // which is how a rebind refreshes the pictures.
            return POSITION_NONE;
        }
    }
}
