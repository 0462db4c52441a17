/*
 * Places three children found by id: the header just above the content and the footer just below
 * it, all shifted by one offset. That offset moves with a touch drag or with a frame-timed
 * scroller. A status goes from default through swiping and release-to states (negative for
 * refresh, positive for load-more) to refreshing or loading, then through returning back to
 * default. onInterceptTouchEvent takes a pull from the content only when idle and at an edge.
 * onTouchEvent then drags the offset, and onRelease hands it to AutoScroller. When a scroll ends,
 * onScrollFinished picks the next status and calls the matching listener.
 */
package com.brinevik.xyb.view.swipetoloadlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;
import android.widget.TextView;

import com.brinevik.xyb.R;

/**
 * Pull-down-to-refresh and pull-up-to-load-more container. Its children are found by id:
 * swipe_target (the scrolling content, required), swipe_refresh_header and swipe_load_more_footer.
 * When the layout gives no header or footer, a text line is made for it. A header or footer that
 * is a TextView shows the state text.
 * <p>
 * setRefreshing(true) and setLoadingMore(true) scroll the header (footer) into view and then call
 * the listener, as a pull past the header's (footer's) height does; setRefreshing(false) and
 * setLoadingMore(false) scroll it back.
 */
public class SwipeToLoadLayout extends ViewGroup {

    /**
     * The sign tells which edge is active: negative statuses belong to refresh, positive ones to
     * load-more.
     */
    private static final int STATUS_REFRESH_RETURNING = -4;
    private static final int STATUS_REFRESHING = -3;
    private static final int STATUS_RELEASE_TO_REFRESH = -2;
    private static final int STATUS_SWIPING_TO_REFRESH = -1;
    private static final int STATUS_DEFAULT = 0;
    private static final int STATUS_SWIPING_TO_LOAD_MORE = 1;
    private static final int STATUS_RELEASE_TO_LOAD_MORE = 2;
    private static final int STATUS_LOADING_MORE = 3;
    private static final int STATUS_LOAD_MORE_RETURNING = 4;

    /**
     * The content moves half as far as the finger, so a 40 px drag moves it 20 px.
     */
    private static final float DRAG_RATIO = 0.5f;
    private static final int SCROLL_DURATION = 200;
    /**
     * How long, in ms, the finished text stays before the header or footer slides away.
     */
    private static final int COMPLETE_DELAY = 300;
    /**
     * One display frame: the automatic scroll moves once per frame.
     */
    private static final long FRAME_DELAY = 16;

    private View mHeaderView;
    private View mTargetView;
    private View mFooterView;

    private int mHeaderHeight;
    private int mFooterHeight;

    /**
     * Offset of the target from its resting place: above 0 while the header shows, below 0 while
     * the footer shows.
     */
    private int mOffset;
    /**
     * Always changed through setStatus so the header and footer texts follow it.
     */
    private int mStatus = STATUS_DEFAULT;

    private boolean mRefreshEnabled = true;
    private boolean mLoadMoreEnabled = true;

    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;

    /**
     * The distance in px a finger must move before a pull is taken from the content, scaled for
     * the display.
     */
    private final int mTouchSlop;
    /**
     * mInitDownY is the y of the down event and is used for the slop. mLastY is the y the next
     * drag step is measured from.
     */
    private float mInitDownY;
    private float mLastY;
    /**
     * -1 means no pointer is tracked. findPointerIndex then returns a negative index, and move
     * events are ignored.
     */
    private int mActivePointerId = -1;

    private final AutoScroller mAutoScroller;

    public SwipeToLoadLayout(Context context) {
        this(context, null);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mAutoScroller = new AutoScroller();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mTargetView = findViewById(R.id.swipe_target);
        mHeaderView = findViewById(R.id.swipe_refresh_header);
        mFooterView = findViewById(R.id.swipe_load_more_footer);
        if (mHeaderView == null) {
            // The made view gets the same id so it matches the XML case, and addView places it
            // after the inflated children.
            mHeaderView = makeStateText(R.id.swipe_refresh_header);
            addView(mHeaderView);
        }
        if (mFooterView == null) {
            mFooterView = makeStateText(R.id.swipe_load_more_footer);
            addView(mFooterView);
        }
        // The idle texts are set here because setStatus skips a status that has not changed.
        showHeaderText();
        showFooterText();
    }

    private TextView makeStateText(int id) {
        TextView textView = new TextView(getContext());
        textView.setId(id);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(getResources().getColor(R.color.sub_content));
        textView.setTextSize(13);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        textView.setPadding(0, padding, 0, padding);
        // Plain ViewGroup.LayoutParams fail checkLayoutParams, so addView converts them through
        // generateLayoutParams(LayoutParams) into MarginLayoutParams with the same width and
        // height.
        textView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return textView;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // View's default measure takes this layout's own size from the specs; the children are
        // measured below.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        if (mTargetView != null) {
            // The content fills the inner size exactly. Math.max keeps the size at 0 or more when
            // the padding is larger than the layout.
            mTargetView.measure(MeasureSpec.makeMeasureSpec(Math.max(width, 0), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(Math.max(height, 0), MeasureSpec.EXACTLY));
        }
        if (mHeaderView != null) {
            // The header and footer take their heights from their own layout params. These heights
            // are both the pull distance that arms a refresh or load and the offset where those
            // states rest.
            measureChild(mHeaderView, widthMeasureSpec, heightMeasureSpec);
            mHeaderHeight = mHeaderView.getMeasuredHeight();
        }
        if (mFooterView != null) {
            measureChild(mFooterView, widthMeasureSpec, heightMeasureSpec);
            mFooterHeight = mFooterView.getMeasuredHeight();
        }
        // A refresh or load started before the first measure keeps its header or footer shown.
        if (mStatus == STATUS_REFRESHING && mOffset == 0) {
            // Suppose setRefreshing(true) runs before the first measure. mHeaderHeight is then 0,
            // AutoScroller scrolls to 0, and the refresh begins at offset 0. This branch then
            // moves the offset to the measured header height, so onLayout shows the header.
            mOffset = mHeaderHeight;
        } else if (mStatus == STATUS_LOADING_MORE && mOffset == 0) {
            mOffset = -mFooterHeight;
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        // Without content, targetHeight stays 0 and the footer is placed from the top padding.
        int targetHeight = 0;
        if (mTargetView != null) {
            targetHeight = mTargetView.getMeasuredHeight();
            // The content is placed at mOffset, so any relayout keeps the positions that moveTo
            // produced with offsetTopAndBottom.
            mTargetView.layout(left, top + mOffset, left + mTargetView.getMeasuredWidth(), top + mOffset + targetHeight);
        }
        if (mHeaderView != null) {
            // The header's bottom touches the content's top. With a 120 px header and an offset of
            // 50, headerTop is top minus 70, so 50 px of the header show.
            int headerTop = top + mOffset - mHeaderHeight;
            mHeaderView.layout(left, headerTop, left + mHeaderView.getMeasuredWidth(), headerTop + mHeaderHeight);
            mHeaderView.setVisibility(mOffset > 0 ? VISIBLE : INVISIBLE);
        }
        if (mFooterView != null) {
            // The footer's top touches the content's bottom, so a negative offset uncovers it from
            // below.
            int footerTop = top + targetHeight + mOffset;
            mFooterView.layout(left, footerTop, left + mFooterView.getMeasuredWidth(), footerTop + mFooterHeight);
            mFooterView.setVisibility(mOffset < 0 ? VISIBLE : INVISIBLE);
        }
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        // Children added without params fill the layout.
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    // ---------------------------------------------------------------- touch

    private boolean canChildScrollUp() {
        // True while the content is scrolled away from its top. A pull-down then scrolls the
        // content instead of starting a refresh.
        return mTargetView != null && mTargetView.canScrollVertically(-1);
    }

    private boolean canChildScrollDown() {
        // True while the content can still scroll further down, which blocks a load-more pull.
        return mTargetView != null && mTargetView.canScrollVertically(1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When the layout is disabled or has no content, every event goes to the children.
        if (!isEnabled() || mTargetView == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mActivePointerId = ev.getPointerId(0);
                mInitDownY = mLastY = ev.getY();
                // A touch while returning stops the return where it is and hands the drag on.
                if (mStatus == STATUS_SWIPING_TO_REFRESH || mStatus == STATUS_SWIPING_TO_LOAD_MORE) {
                    // The only running scroll that keeps a SWIPING status is the scroll-in started
                    // by setRefreshing(true) or setLoadingMore(true), because onRelease switches
                    // to a returning status before it scrolls back. Aborting keeps the status and
                    // offset, and returning true routes the gesture to onTouchEvent, which
                    // continues the drag from that point.
                    if (mAutoScroller.isRunning()) {
                        mAutoScroller.abort();
                        return true;
                    }
                }
                return false;
            case MotionEvent.ACTION_MOVE: {
                int index = ev.findPointerIndex(mActivePointerId);
                if (index < 0) {
                    return false;
                }
                float y = ev.getY(index);
                // This is measured from the down point, so the slop applies to the total movement.
                float dy = y - mInitDownY;
                // While a refresh, load, return or drag is underway, the content keeps the
                // touches.
                if (mStatus != STATUS_DEFAULT) {
                    return false;
                }
                // A pull-down past the slop starts a refresh drag only when refresh is enabled and
                // the content is at its top. mLastY is reset to y so the slop distance is not
                // added to the offset.
                if (dy > mTouchSlop && mRefreshEnabled && mHeaderView != null && !canChildScrollUp()) {
                    mLastY = y;
                    setStatus(STATUS_SWIPING_TO_REFRESH);
                    return true;
                }
                // The pull-up case mirrors the one above, with the footer and the content's bottom
                // edge.
                if (dy < -mTouchSlop && mLoadMoreEnabled && mFooterView != null && !canChildScrollDown()) {
                    mLastY = y;
                    setStatus(STATUS_SWIPING_TO_LOAD_MORE);
                    return true;
                }
                return false;
            }
            case MotionEvent.ACTION_POINTER_UP:
                onSecondaryPointerUp(ev);
                return false;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The gesture ended without becoming a pull.
                mActivePointerId = -1;
                return false;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mActivePointerId = ev.getPointerId(0);
                mInitDownY = mLastY = ev.getY();
                // Returning true in a swiping status keeps the rest of the gesture here. This
                // covers the aborted scroll-in taken on the intercept side.
                return mStatus == STATUS_SWIPING_TO_REFRESH || mStatus == STATUS_SWIPING_TO_LOAD_MORE;
            case MotionEvent.ACTION_MOVE: {
                int index = ev.findPointerIndex(mActivePointerId);
                if (index < 0) {
                    return false;
                }
                float y = ev.getY(index);
                // The step is measured from the previous step, not from the down point, and then
                // scaled by DRAG_RATIO.
                float dy = (y - mLastY) * DRAG_RATIO;
                if (isSwipingToRefresh()) {
                    // The offset is clamped at 0, so a refresh drag can never uncover the footer.
                    int offset = Math.max(0, (int) (mOffset + dy));
                    // mLastY advances only when the whole-px offset changed or the clamp cut the
                    // step, so fractions add up. Example: a step of dy 0.5 leaves the cast offset
                    // unchanged, and mLastY stays put. The next 1 px of finger movement then gives
                    // dy 1.0 and moves the content 1 px. At the clamp, mLastY advances so a
                    // reverse drag responds at once.
                    if (offset != mOffset || mOffset + dy < 0) {
                        mLastY = y;
                    }
                    moveTo(offset);
                    // Reaching the header height arms a refresh, and dragging back below it
                    // disarms it. A header 0 px high never arms one.
                    setStatus(offset >= mHeaderHeight && mHeaderHeight > 0
                            ? STATUS_RELEASE_TO_REFRESH : STATUS_SWIPING_TO_REFRESH);
                    return true;
                } else if (isSwipingToLoadMore()) {
                    // The offset is clamped at 0 from above, so a load-more drag stays negative.
                    int offset = Math.min(0, (int) (mOffset + dy));
                    if (offset != mOffset || mOffset + dy > 0) {
                        mLastY = y;
                    }
                    moveTo(offset);
                    // -offset is compared because load-more offsets are negative: an offset of
                    // -130 with a 120 px footer arms the load.
                    setStatus(-offset >= mFooterHeight && mFooterHeight > 0
                            ? STATUS_RELEASE_TO_LOAD_MORE : STATUS_SWIPING_TO_LOAD_MORE);
                    return true;
                }
                // No drag is underway, but y is still tracked.
                mLastY = y;
                return false;
            }
            case MotionEvent.ACTION_POINTER_DOWN: {
                // A new finger takes over the drag. mLastY is reset to its y so the offset does
                // not jump by the gap between the fingers.
                int index = ev.getActionIndex();
                mActivePointerId = ev.getPointerId(index);
                mLastY = ev.getY(index);
                return true;
            }
            case MotionEvent.ACTION_POINTER_UP:
                onSecondaryPointerUp(ev);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mActivePointerId = -1;
                // onRelease decides from the status whether to start the refresh or load, or slide
                // back.
                onRelease();
                return true;
        }
        return super.onTouchEvent(ev);
    }

    private void onSecondaryPointerUp(MotionEvent ev) {
        int pointerIndex = ev.getActionIndex();
        if (ev.getPointerId(pointerIndex) == mActivePointerId) {
            // When the tracked finger lifts, tracking moves to another one: index 1 if the lifted
            // finger was at 0, otherwise index 0.
            int newIndex = pointerIndex == 0 ? 1 : 0;
            mActivePointerId = ev.getPointerId(newIndex);
            mLastY = ev.getY(newIndex);
        }
    }

    private boolean isSwipingToRefresh() {
        return mStatus == STATUS_SWIPING_TO_REFRESH || mStatus == STATUS_RELEASE_TO_REFRESH;
    }

    private boolean isSwipingToLoadMore() {
        return mStatus == STATUS_SWIPING_TO_LOAD_MORE || mStatus == STATUS_RELEASE_TO_LOAD_MORE;
    }

    /**
     * Finger lifted: past the header (footer) height the refresh (load) starts, otherwise the
     * content slides back.
     */
    private void onRelease() {
        if (mStatus == STATUS_RELEASE_TO_REFRESH) {
            // The status stays RELEASE_TO_REFRESH during this scroll. onScrollFinished turns it
            // into REFRESHING and calls the listener once the header is fully in.
            mAutoScroller.scrollTo(mHeaderHeight);
        } else if (mStatus == STATUS_RELEASE_TO_LOAD_MORE) {
            mAutoScroller.scrollTo(-mFooterHeight);
        } else if (mStatus == STATUS_SWIPING_TO_REFRESH) {
            // The status changes before the scroll starts, so the scroll's end maps to default
            // rather than to a refresh.
            setStatus(STATUS_REFRESH_RETURNING);
            mAutoScroller.scrollTo(0);
        } else if (mStatus == STATUS_SWIPING_TO_LOAD_MORE) {
            setStatus(STATUS_LOAD_MORE_RETURNING);
            mAutoScroller.scrollTo(0);
        }
    }

    /**
     * Called when an automatic scroll reaches its end.
     */
    private void onScrollFinished() {
        // SWIPING statuses reach this point only from setRefreshing(true) or setLoadingMore(true),
        // because onRelease replaces them with returning statuses before it scrolls.
        switch (mStatus) {
            case STATUS_SWIPING_TO_REFRESH:
            case STATUS_RELEASE_TO_REFRESH:
                // The status is set before the listener runs, so a listener that calls complete()
                // right away finds REFRESHING and starts the return.
                setStatus(STATUS_REFRESHING);
                if (mRefreshListener != null) {
                    mRefreshListener.onRefresh();
                }
                break;
            case STATUS_SWIPING_TO_LOAD_MORE:
            case STATUS_RELEASE_TO_LOAD_MORE:
                setStatus(STATUS_LOADING_MORE);
                if (mLoadMoreListener != null) {
                    mLoadMoreListener.onLoadMore();
                }
                break;
            case STATUS_REFRESH_RETURNING:
            case STATUS_LOAD_MORE_RETURNING:
                // The layout is idle again and accepts new pulls.
                setStatus(STATUS_DEFAULT);
                break;
        }
    }

    private void moveTo(int offset) {
        if (offset == mOffset) {
            return;
        }
        int delta = offset - mOffset;
        mOffset = offset;
        if (mTargetView != null) {
            // offsetTopAndBottom shifts the laid-out views by the difference without a layout
            // pass. mOffset is already updated, so a later onLayout puts them in the same places.
            mTargetView.offsetTopAndBottom(delta);
        }
        if (mHeaderView != null) {
            mHeaderView.offsetTopAndBottom(delta);
            mHeaderView.setVisibility(mOffset > 0 ? VISIBLE : INVISIBLE);
        }
        if (mFooterView != null) {
            mFooterView.offsetTopAndBottom(delta);
            mFooterView.setVisibility(mOffset < 0 ? VISIBLE : INVISIBLE);
        }
        // invalidate asks for a redraw, since this shift runs without a layout pass.
        invalidate();
    }

    private void setStatus(int status) {
        // Repeated drag steps in the same status do not reset the text.
        if (mStatus == status) {
            return;
        }
        mStatus = status;
        showHeaderText();
        showFooterText();
    }

    private void showHeaderText() {
        // A custom header that is not a TextView gets no text; it follows only the offset and
        // visibility.
        if (!(mHeaderView instanceof TextView)) {
            return;
        }
        String text;
        switch (mStatus) {
            case STATUS_RELEASE_TO_REFRESH:
                text = "松开刷新";
                break;
            case STATUS_REFRESHING:
                text = "正在刷新...";
                break;
            case STATUS_REFRESH_RETURNING:
                text = "刷新完成";
                break;
            default:
                // The default case covers idle, swiping to refresh and every load-more status.
                text = "下拉刷新";
                break;
        }
        ((TextView) mHeaderView).setText(text);
    }

    private void showFooterText() {
        if (!(mFooterView instanceof TextView)) {
            return;
        }
        String text;
        switch (mStatus) {
            case STATUS_RELEASE_TO_LOAD_MORE:
                text = "松开加载更多";
                break;
            case STATUS_LOADING_MORE:
                text = "正在加载...";
                break;
            case STATUS_LOAD_MORE_RETURNING:
                text = "加载完成";
                break;
            default:
                text = "上拉加载更多";
                break;
        }
        ((TextView) mFooterView).setText(text);
    }

    // ---------------------------------------------------------------- public API

    public void setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
    }

    public void setRefreshEnabled(boolean enable) {
        mRefreshEnabled = enable;
    }

    public void setLoadMoreEnabled(boolean enable) {
        mLoadMoreEnabled = enable;
    }

    public boolean isRefreshing() {
        return mStatus == STATUS_REFRESHING;
    }

    public boolean isLoadingMore() {
        return mStatus == STATUS_LOADING_MORE;
    }

    /**
     * true: when idle and refresh is enabled, shows the header and then calls the refresh
     * listener. false: ends a running refresh and slides the header away.
     */
    public void setRefreshing(boolean refreshing) {
        // Without refresh enabled or a header, the call does nothing for either true or false.
        if (!mRefreshEnabled || mHeaderView == null) {
            return;
        }
        if (refreshing) {
            // Starting works only from idle; during a drag, a load or a return the call does
            // nothing.
            if (mStatus == STATUS_DEFAULT) {
                setStatus(STATUS_SWIPING_TO_REFRESH);
                // Before the first measure mHeaderHeight is 0, and onMeasure then moves the offset
                // to the header.
                mAutoScroller.scrollTo(mHeaderHeight);
            }
        } else if (mStatus == STATUS_REFRESHING) {
            setStatus(STATUS_REFRESH_RETURNING);
            // The returning text shows for COMPLETE_DELAY ms before the slide. The end of that
            // scroll sets the status back to default.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    mAutoScroller.scrollTo(0);
                }
            }, COMPLETE_DELAY);
        }
    }

    /**
     * true: when idle and load-more is enabled, shows the footer and then calls the load-more
     * listener. false: ends a running load and slides the footer away.
     */
    public void setLoadingMore(boolean loadingMore) {
        if (!mLoadMoreEnabled || mFooterView == null) {
            return;
        }
        if (loadingMore) {
            if (mStatus == STATUS_DEFAULT) {
                setStatus(STATUS_SWIPING_TO_LOAD_MORE);
                mAutoScroller.scrollTo(-mFooterHeight);
            }
        } else if (mStatus == STATUS_LOADING_MORE) {
            setStatus(STATUS_LOAD_MORE_RETURNING);
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    mAutoScroller.scrollTo(0);
                }
            }, COMPLETE_DELAY);
        }
    }

    /** Ends the refresh or the load-more that is running (its page has come, or failed). */
    public void complete() {
        // Each call acts only on its own running state, so complete() ends whichever one is
        // running and ignores the other.
        setRefreshing(false);
        setLoadingMore(false);
    }

    /**
     * Moves the offset to a target over a short time, then reports the end.
     */
    private class AutoScroller implements Runnable {
        private final Scroller mScroller = new Scroller(getContext());
        private boolean mRunning;

        void scrollTo(int target) {
            // Any pending frame of an earlier scroll is dropped, so only one chain of frames runs.
            removeCallbacks(this);
            if (!mScroller.isFinished()) {
                mScroller.forceFinished(true);
            }
            // The Scroller's y is used as the offset, and x is unused. Example: going from 0 to a
            // 120 px header takes 200 ms, about 12 frames of 16 ms.
            mScroller.startScroll(0, mOffset, 0, target - mOffset, SCROLL_DURATION);
            mRunning = true;
            // Frames are posted on this view's queue rather than driven from computeScroll.
            postDelayed(this, FRAME_DELAY);
        }

        boolean isRunning() {
            return mRunning;
        }

        void abort() {
            // Aborting leaves the offset where it is and does not call onScrollFinished.
            removeCallbacks(this);
            if (!mScroller.isFinished()) {
                mScroller.forceFinished(true);
            }
            mRunning = false;
        }

        @Override
        public void run() {
            // computeScrollOffset returns false once the scroll has ended.
            boolean finished = !mScroller.computeScrollOffset() || mScroller.isFinished();
            if (finished) {
                // The scroll ends exactly on the final y even if the last frame fell short.
                moveTo(mScroller.getFinalY());
                mRunning = false;
                // mRunning is cleared before onScrollFinished, which may start the next state.
                onScrollFinished();
            } else {
                moveTo(mScroller.getCurrY());
                postDelayed(this, FRAME_DELAY);
            }
        }
    }
}
