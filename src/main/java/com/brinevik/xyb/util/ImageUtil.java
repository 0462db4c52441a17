/*
 * Wraps Glide for picture and avatar views, each variant choosing size, circle or centre crop and
 * placeholders through RequestOptions. Video thumbnails are taken on a worker thread and cached as
 * JPEG files, and the view's tag drops frames that arrive after the view has moved on. The bitmap
 * helpers decode with a power-of-two sample first, then scale, crop or rotate exactly, recycling
 * each intermediate that is not returned. getImageAbsolutePath maps a picked Uri to a file path
 * through DocumentsContract and MediaStore queries.
 */
package com.brinevik.xyb.util;

import android.annotation.SuppressLint;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

/**
 * Glide helpers for pictures and avatars, plus the bitmap work done before an upload.
 */
public class ImageUtil {
    private static final String TAG = "ImageUtil";
    /** Longest side of a photo scaled down for upload. */
    private static final int ZOOM_MAX_SIDE = 1280;

    public static void loadImage(Context context, String url, ImageView imageView) {
        // With no override Glide sizes the decode to the view's measured size, and Glide.with ties
        // the request to the context's lifecycle.
        Glide.with(context).load(url).into(imageView);
    }

    public static void loadImage(Context context, int resId, ImageView imageView) {
        Glide.with(context).load(resId).into(imageView);
    }

    /** Loads the picture decoded at width x height pixels. */
    public static void loadImage(Context context, String url, int width, int height, ImageView imageView) {
        // override makes Glide decode and transform at exactly these pixel dimensions instead of
        // the view's size.
        Glide.with(context).load(url).apply(new RequestOptions().override(width, height)).into(imageView);
    }

    /** As above; isCircle crops the picture to a circle. */
    public static void loadImage(Context context, String url, int width, int height, ImageView imageView, boolean isCircle) {
        RequestOptions options = new RequestOptions().override(width, height);
        if (isCircle) {
            options = options.circleCrop();
        }
        Glide.with(context).load(url).apply(options).into(imageView);
    }

    /** As above, showing placeholderRes while loading and when the load fails. */
    public static void loadImage(Context context, String url, int width, int height, ImageView imageView,
                                 int placeholderRes, boolean isCircle) {
        RequestOptions options = new RequestOptions().override(width, height)
                .placeholder(placeholderRes).error(placeholderRes);
        if (isCircle) {
            options = options.circleCrop();
        }
        Glide.with(context).load(url).apply(options).into(imageView);
    }

    /** A round avatar sizeDp across; placeholderRes while loading, when missing and on failure. */
    public static void loadAvatar(Context context, String url, int sizeDp, ImageView imageView, int placeholderRes) {
        int size = AppUtils.dip2px(context, sizeDp);
        // fallback covers a null url, for which Glide starts no request, and error covers a failed
        // load, so the placeholder stays in every case.
        Glide.with(context).load(url).apply(new RequestOptions().override(size, size).circleCrop()
                .placeholder(placeholderRes).error(placeholderRes).fallback(placeholderRes)).into(imageView);
    }

    /** A round avatar at the view's own size. */
    public static void loadAvatar(Context context, String url, ImageView imageView, int placeholderRes) {
        Glide.with(context).load(url).apply(new RequestOptions().circleCrop()
                .placeholder(placeholderRes).error(placeholderRes).fallback(placeholderRes)).into(imageView);
    }

    /** A round avatar of widthDp x heightDp. */
    public static void loadImageAvatar(Context context, String url, int widthDp, int heightDp, ImageView imageView) {
        Glide.with(context).load(url).apply(new RequestOptions()
                .override(AppUtils.dip2px(context, widthDp), AppUtils.dip2px(context, heightDp)).circleCrop())
                .into(imageView);
    }

    /** The picture cropped to fill widthDp x heightDp. */
    public static void loadImageWithDip(Context context, String url, int widthDp, int heightDp, ImageView imageView) {
        // Converts to pixels and shares the centre-crop path of loadImageWithPx.
        loadImageWithPx(context, url, AppUtils.dip2px(context, widthDp), AppUtils.dip2px(context, heightDp), imageView);
    }

    /** The picture cropped to fill a square of sizeDp. */
    public static void loadImageWithDip(Context context, String url, int sizeDp, ImageView imageView) {
        loadImageWithDip(context, url, sizeDp, sizeDp, imageView);
    }

    /** The picture cropped to fill width x height pixels. */
    public static void loadImageWithPx(Context context, String url, int width, int height, ImageView imageView) {
        // centerCrop fills the whole box and cuts off the overflow, so the picture is never
        // letterboxed.
        Glide.with(context).load(url).apply(new RequestOptions().override(width, height).centerCrop()).into(imageView);
    }

    /**
     * Shows the first frame of a video (a local path or a web address). The frame is kept as
     * Constants.DOWNLOAD_PATH + AppUtils.getVideoName(url) + ".jpg", where the share code looks
     * for it, and taken from there next time.
     */
    public static void loadVideoImage(final String videoUrl, final ImageView imageView) {
        if (TextUtils.isEmpty(videoUrl)) {
            return;
        }
        // The cache file name comes from the url alone, so later calls with the same url find the
        // frame written here.
        final String name = AppUtils.getVideoName(videoUrl) + ".jpg";
        final File frameFile = new File(Constants.DOWNLOAD_PATH + name);
        // A url left by an earlier call is no request of Glide's, which refuses to clear it.
        if (!(imageView.getTag() instanceof String)) {
            Glide.with(imageView.getContext()).clear(imageView);
        }
        // The tag is set before either branch, so a late frame from an earlier call on this view
        // fails the check in the posted runnable.
        imageView.setTag(videoUrl);
        // A zero-length file is treated as missing, and the frame is extracted again.
        if (frameFile.exists() && frameFile.length() > 0) {
            Glide.with(imageView.getContext()).load(frameFile).into(imageView);
            return;
        }
        // Clears the old picture so a reused view shows nothing, rather than another video, while
        // the frame is extracted.
        imageView.setImageDrawable(null);
        // Extraction opens the video, possibly over the network, so it runs off the main thread;
        // every cache miss starts a new thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Bitmap frame = getVideoFrame(videoUrl);
                // On failure the view stays empty and no file is written, so the next call tries
                // again.
                if (frame == null) {
                    return;
                }
                // Written on this worker thread before the post, so the file is in place for later
                // calls even if this view has moved on.
                saveFile(frame, Constants.DOWNLOAD_PATH, name);
                // post runs the update on the view's UI thread, the only thread allowed to touch
                // it.
                imageView.post(new Runnable() {
                    @Override
                    public void run() {
                        // The view may have been given to another video meanwhile.
                        if (videoUrl.equals(imageView.getTag())) {
                            imageView.setImageBitmap(frame);
                        }
                    }
                });
            }
        }).start();
    }

    private static Bitmap getVideoFrame(String videoUrl) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            // Web addresses go through the overload that takes request headers, here none; local
            // paths go through the plain one.
            if (videoUrl.startsWith("http://") || videoUrl.startsWith("https://")) {
                retriever.setDataSource(videoUrl, new HashMap<String, String>());
            } else {
                retriever.setDataSource(videoUrl);
            }
            return retriever.getFrameAtTime();
        } catch (RuntimeException e) {
            Log.e(TAG, "getVideoFrame: " + e.getMessage());
            return null;
        } finally {
            // Released in every case; an error from release itself is ignored so the frame or null
            // still returns.
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Decodes a photo so that its longer side is at most 1280 pixels, turned upright as its EXIF
     * orientation says. Null if the file can't be decoded.
     */
    public static Bitmap zoomImgByPath(String path) {
        // The sampled decode bounds memory, and the exact scale follows. A 4000x3000 photo decodes
        // at sample 2 to 2000x1500, then scales by 0.64 to 1280x960.
        Bitmap bitmap = decodeSampled(path, ZOOM_MAX_SIDE);
        if (bitmap == null) {
            return null;
        }
        int longer = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (longer > ZOOM_MAX_SIDE) {
            float scale = (float) ZOOM_MAX_SIDE / longer;
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                    Math.round(bitmap.getHeight() * scale), true);
            // createScaledBitmap may hand back the same object when no change is needed, and
            // recycling it would destroy the result.
            if (scaled != bitmap) {
                bitmap.recycle();
            }
            bitmap = scaled;
        }
        // Rotated after scaling so the matrix works on the smaller bitmap; 90 and 270 degrees swap
        // width and height.
        int degree = readDegree(path);
        if (degree != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(degree);
            Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            if (rotated != bitmap) {
                bitmap.recycle();
            }
            bitmap = rotated;
        }
        return bitmap;
    }

    /** Decodes a picture scaled and centre-cropped to size x size (e.g. a share thumbnail). */
    public static Bitmap zoomBitmap(String path, int size) {
        Bitmap bitmap = decodeSampled(path, size);
        if (bitmap == null) {
            return null;
        }
        // decodeSampled only guarantees the longer side, so the shorter side can fall below size
        // and is then scaled up. A 3000x1000 picture at size 200 decodes at sample 8 to about
        // 375x125, crops a 125 square starting at x 125, then grows to 200x200.
        int shorter = Math.min(bitmap.getWidth(), bitmap.getHeight());
        Bitmap square = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - shorter) / 2,
                (bitmap.getHeight() - shorter) / 2, shorter, shorter);
        Bitmap result = Bitmap.createScaledBitmap(square, size, size, true);
        // Each intermediate is recycled only when it is a distinct object from the one kept next.
        if (square != bitmap) {
            bitmap.recycle();
        }
        if (result != square) {
            square.recycle();
        }
        return result;
    }

    /** Decodes with the largest power-of-two sample size that keeps the longer side at least target. */
    private static Bitmap decodeSampled(String path, int target) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The bounds-only pass fills outWidth and outHeight without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // A file that is not a decodable image leaves these non-positive, giving null.
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int sample = 1;
        int longer = Math.max(options.outWidth, options.outHeight);
        // Doubles as long as halving again would still leave the longer side at or above target:
        // 4000 at target 1280 stops at 2, since 4000/4 is 1000.
        while (longer / (sample * 2) >= target) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    private static int readDegree(String path) {
        try {
            // Maps EXIF orientation to clockwise degrees. The mirrored orientations, a missing tag
            // and an unreadable file all give 0, leaving the picture as decoded.
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }

    /** Writes the bitmap as a JPEG file dir + name, making dir when missing. Nothing for null. */
    public static void saveFile(Bitmap bitmap, String dir, String name) {
        if (bitmap == null) {
            return;
        }
        // If the folder cannot be made, opening the stream throws and the error is only logged.
        File folder = new File(dir);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(new File(folder, name));
            // JPEG at quality 80; an existing file of the same name is overwritten.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            out.flush();
        } catch (IOException e) {
            Log.e(TAG, "saveFile: " + e.getMessage());
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /** The file path behind a picked picture's Uri (file, content or document Uri); null if none. */
    @SuppressLint("NewApi")
    public static String getImageAbsolutePath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        // Document Uris are checked before the plain content scheme because they also use it, and
        // their ids must first be mapped to a provider table.
        if (DocumentsContract.isDocumentUri(context, uri)) {
            String authority = uri.getAuthority();
            String docId = DocumentsContract.getDocumentId(uri);
            if ("com.android.externalstorage.documents".equals(authority)) {
                // An id such as primary:DCIM/a.jpg becomes the storage root plus /DCIM/a.jpg;
                // other volumes fall through to null.
                String[] split = docId.split(":");
                if ("primary".equalsIgnoreCase(split[0]) && split.length > 1) {
                    return Environment.getExternalStorageDirectory() + "/" + split[1];
                }
            } else if ("com.android.providers.downloads.documents".equals(authority)) {
                try {
                    // The downloads id must be a number to append to the public downloads Uri; any
                    // other id form gives null.
                    Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"),
                            Long.parseLong(docId));
                    return getDataColumn(context, contentUri, null, null);
                } catch (NumberFormatException e) {
                    return null;
                }
            } else if ("com.android.providers.media.documents".equals(authority)) {
                // An id such as image:42 queries the images table for _ID 42; any type other than
                // image or video is looked up among audio.
                String[] split = docId.split(":");
                Uri contentUri;
                if ("image".equals(split[0])) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(split[0])) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }
                return getDataColumn(context, contentUri, MediaStore.MediaColumns._ID + "=?", new String[]{split[1]});
            }
            return null;
        }
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            return getDataColumn(context, uri, null, null);
        }
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        return null;
    }

    private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        // Reads the DATA column of the first row. No row, a missing column or a refused query all
        // end in null, and the cursor is closed on every path.
        String column = MediaStore.MediaColumns.DATA;
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{column}, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(column));
            }
        } catch (RuntimeException e) {
            Log.e(TAG, "getDataColumn: " + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }
}
