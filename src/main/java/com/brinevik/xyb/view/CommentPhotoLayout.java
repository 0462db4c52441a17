/*
 * Lays out a comment's pictures as a vertical stack of horizontal rows, with three square images
 * per row. setData rebuilds every child from a comma-separated string of picture URLs. Each image
 * loads its URL at the given size. A tap on an image opens the preview with the full list and that
 * image's index.
 */
package com.brinevik.xyb.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.brinevik.xyb.ui.common.photochoose.photoview.PhotoPreviewActivity;
import com.brinevik.xyb.util.AppUtils;
import com.brinevik.xyb.util.ImageUtil;

import java.util.ArrayList;

/**
 * The pictures of a comment, three to a row as squares of a given width. Tapping one opens the
 * preview at that picture.
 */
public class CommentPhotoLayout extends LinearLayout {

    private static final int COLUMNS = 3;

    public CommentPhotoLayout(Context context) {
        this(context, null);
    }

    public CommentPhotoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /**
     * @param pics       comma-separated picture URLs
     * @param imageWidth side of each square in px
     */
    public void setData(String pics, int imageWidth) {
        // Old rows are cleared first, so a second call replaces the pictures instead of adding to
        // them; a null or empty string leaves the layout empty.
        removeAllViews();
        if (TextUtils.isEmpty(pics)) {
            return;
        }
        final ArrayList<String> photos = new ArrayList<>();
        // Empty pieces are dropped so indexes match the image views: "a,,b," gives two pictures at
        // positions 0 and 1.
        for (String pic : pics.split(",")) {
            if (!TextUtils.isEmpty(pic)) {
                photos.add(pic);
            }
        }
        int space = AppUtils.dip2px(getContext(), 5);
        LinearLayout row = null;
        for (int i = 0; i < photos.size(); i++) {
            // A new row starts at every third picture: seven pictures start rows at i = 0, 3 and
            // 6, giving rows of 3, 3 and 1. So row is never null when the image is added.
            if (i % COLUMNS == 0) {
                row = new LinearLayout(getContext());
                row.setOrientation(HORIZONTAL);
                LayoutParams rowParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                if (i > 0) {
                    rowParams.topMargin = space;
                }
                addView(row, rowParams);
            }
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            LayoutParams params = new LayoutParams(imageWidth, imageWidth);
            // Only the gaps between images get the left margin, so a full row is 3 × imageWidth +
            // 2 × space wide.
            if (i % COLUMNS != 0) {
                params.leftMargin = space;
            }
            row.addView(imageView, params);
            ImageUtil.loadImageWithPx(getContext(), photos.get(i), imageWidth, imageWidth, imageView);
            // Every listener shares the same photos list and differs only in this index.
            final int position = i;
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getContext(), PhotoPreviewActivity.class);
                    intent.putStringArrayListExtra("photos_path", photos);
                    intent.putExtra("position", position);
                    getContext().startActivity(intent);
                }
            });
        }
    }
}
