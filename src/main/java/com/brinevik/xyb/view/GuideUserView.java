package com.brinevik.xyb.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * First-use guide laid over the whole window: the screen is dimmed except over the pointed-at
 * views, and each view's guide layout is placed above (TOP) or below (BOTTOM) it. A tap anywhere
 * goes to ClickListener.onClick (the caller removes the overlay from the body or shows the next
 * step); the "跳过" text removes the overlay and calls onSkip.
 */
public class GuideUserView extends FrameLayout {

    private final Paint maskPaint = new Paint();
    private final Path maskPath = new Path();
    private final Rect[] holes;
    private final Rect bodyRect = new Rect();

    private GuideUserView(Context context, final FrameLayout body, final ClickListener listener, ViewEntity... entities) {
        super(context);
        setWillNotDraw(false);
        maskPaint.setColor(Color.parseColor("#B3000000"));
        body.getGlobalVisibleRect(bodyRect);
        holes = new Rect[entities.length];
        for (int i = 0; i < entities.length; i++) {
            ViewEntity entity = entities[i];
            Rect rect = new Rect();
            entity.view.getGlobalVisibleRect(rect);
            rect.offset(-bodyRect.left, -bodyRect.top);
            holes[i] = rect;

            View guide = LayoutInflater.from(context).inflate(entity.layoutId, this, false);
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            if (entity.direction == Direction.TOP) {
                params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                params.bottomMargin = bodyRect.height() - rect.top;
            } else {
                params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
                params.topMargin = rect.bottom;
            }
            addView(guide, params);
        }

        TextView skip = new TextView(context);
        skip.setText("跳过");
        skip.setTextColor(Color.WHITE);
        skip.setTextSize(15);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        skip.setPadding(padding, padding * 3, padding, padding);
        skip.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                body.removeView(GuideUserView.this);
                if (listener != null) {
                    listener.onSkip();
                }
            }
        });
        addView(skip, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(body, GuideUserView.this);
                }
            }
        });
    }

    /**
     * Lays a guide over the activity window of context.
     */
    public static void show(ClickListener listener, Context context, ViewEntity... entities) {
        if (!(context instanceof Activity)) {
            return;
        }
        FrameLayout body = (FrameLayout) ((Activity) context).getWindow().getDecorView();
        GuideUserView guideView = new GuideUserView(context, body, listener, entities);
        body.addView(guideView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Even-odd filling leaves the pointed-at views uncovered.
        maskPath.reset();
        maskPath.setFillType(Path.FillType.EVEN_ODD);
        maskPath.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        for (Rect hole : holes) {
            maskPath.addRect(hole.left, hole.top, hole.right, hole.bottom, Path.Direction.CW);
        }
        canvas.drawPath(maskPath, maskPaint);
    }

    public enum Direction {
        TOP, BOTTOM
    }

    public static class ViewEntity {
        private final View view;
        private final int layoutId;
        private final Direction direction;

        /**
         * @param view      the view the guide points at
         * @param layoutId  the guide's layout
         * @param direction where the guide goes: above (TOP) or below (BOTTOM) the view
         */
        public ViewEntity(View view, int layoutId, Direction direction) {
            this.view = view;
            this.layoutId = layoutId;
            this.direction = direction;
        }
    }

    public interface ClickListener {
        void onClick(FrameLayout body, GuideUserView view);

        void onSkip();
    }
}
