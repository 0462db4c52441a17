/*
 * Reads the picture list and start index from the intent, feeds them to a ViewPager through the
 * inner adapter, and keeps an "n/total" label in step with the selected page. The adapter builds
 * one ImageView per page, whose long press goes to savePhoto. savePhoto loads the full bitmap with
 * Glide, stamps it through addWatermark when isShowWatermark is set, inserts it into MediaStore
 * and reports the result in a toast. The fields photos, isShowWatermark and type are set once in
 * onCreate and then read by the adapter and the save path.
 */
package com.brinevik.xyb.ui.common.photochoose.photoview;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.brinevik.xyb.R;

import java.util.ArrayList;

/**
 * Full-screen pager over pictures. Extras: "photos_path" (ArrayList of paths or URLs), "position"
 * (the first one shown), optional "isShowWatermark" (default true) and "type".
 * <p>
 * A tap closes the screen; a long press saves the picture to the phone's album. Pictures are
 * saved with the app's name as a watermark, except materials (isShowWatermark false): a material
 * is saved as it is once bought (type 1) and not at all before (type 0).
 */
public class PhotoPreviewActivity extends Activity {

    private ArrayList<String> photos;
    private boolean isShowWatermark;
    private int type;
    private TextView indexText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_preview);
        photos = getIntent().getStringArrayListExtra("photos_path");
        // A missing extra becomes an empty list, so getCount and showIndex never meet null; an
        // empty pager shows a blank label.
        if (photos == null) {
            photos = new ArrayList<>();
        }
        int position = getIntent().getIntExtra("position", 0);
        isShowWatermark = getIntent().getBooleanExtra("isShowWatermark", true);
        type = getIntent().getIntExtra("type", 0);

        indexText = (TextView) findViewById(R.id.photo_index_text);
        ViewPager viewPager = (ViewPager) findViewById(R.id.photo_view_pager);
        viewPager.setAdapter(new PhotoPagerAdapter());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        // ViewPager clamps the item into range, so a "position" of 9 with 3 photos lands on the
        // last page; false skips the scroll animation.
        viewPager.setCurrentItem(position, false);
        // Reads the clamped item back, and covers a start at page 0, which selects no new page and
        // so fires no onPageSelected.
        showIndex(viewPager.getCurrentItem());
    }

    private void showIndex(int position) {
        // Shown 1-based: page 0 of 5 reads "1/5".
        indexText.setText(photos.isEmpty() ? "" : (position + 1) + "/" + photos.size());
    }

    private void savePhoto(String path) {
        // The type is only checked with the watermark off; with it on, any type is saved.
        if (!isShowWatermark && type == 0) {
            Toast.makeText(this, "兑换素材后才能保存", Toast.LENGTH_SHORT).show();
            return;
        }
        // SimpleTarget's no-argument form asks Glide for the picture at its original size, not the
        // screen's.
        Glide.with(this).asBitmap().load(path).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                Bitmap bitmap = isShowWatermark ? addWatermark(resource) : resource;
                // insertImage returns the new row's URI as a string, or null when the insert
                // fails; the timestamped title keeps saved names apart.
                String url = MediaStore.Images.Media.insertImage(getContentResolver(), bitmap,
                        "xyb_" + System.currentTimeMillis(), null);
                Toast.makeText(PhotoPreviewActivity.this, url != null ? "已保存到相册" : "保存失败",
                        Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                Toast.makeText(PhotoPreviewActivity.this, "保存失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * A copy of the picture with the app's name in its lower right corner.
     */
    private Bitmap addWatermark(Bitmap source) {
        // Canvas needs a mutable bitmap, so it draws on a copy and leaves the bitmap Glide handed
        // over untouched.
        Bitmap bitmap = source.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setAlpha(200);
        // Text is 1/24 of the width with a floor of 12 px: 1080 wide gives 45 px, 240 wide gives
        // 10 and is raised to 12.
        paint.setTextSize(Math.max(bitmap.getWidth() / 24f, 12f));
        paint.setShadowLayer(2f, 1f, 1f, Color.BLACK);
        paint.setTextAlign(Paint.Align.RIGHT);
        // With right alignment, x is where the text ends and y is its baseline, so at 45 px the
        // text sits 22.5 px in from the right and bottom edges.
        float margin = paint.getTextSize() / 2;
        canvas.drawText("@" + getString(R.string.app_name), bitmap.getWidth() - margin,
                bitmap.getHeight() - margin, paint);
        return bitmap;
    }

    private class PhotoPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return photos.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the ImageView itself as the page key, so identity is enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            final String path = photos.get(position);
            ImageView imageView = new ImageView(PhotoPreviewActivity.this);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            Glide.with(PhotoPreviewActivity.this).load(path).into(imageView);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            imageView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    savePhoto(path);
                    // Returning true consumes the long press, so no click follows and the screen
                    // is not closed.
                    return true;
                }
            });
            // PagerAdapter requires the page to be in the container before instantiateItem
            // returns.
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
