/*
 * Sends a photo or video request to a camera app, with a content URI for a new file in the app's
 * private camera folder, then reports that file back to the caller. The path is kept in
 * outputPath, and in the saved state, so onActivityResult still finds it if this screen was
 * recreated while the camera app was open.
 */
package com.brinevik.xyb.ui.group;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.View;

import com.brinevik.xyb.R;
import com.brinevik.xyb.ui.common.BaseActivity;
import com.brinevik.xyb.util.ImageUtil;

import java.io.File;

/**
 * 拍照或录像（用手机的相机）。结果：1000 {image_path}；1001 {image_path 视频的首帧图, video_path}；
 * 1002 出错。放弃拍摄时留在本页，返回键退出为 RESULT_CANCELED。
 */
public class CameraActivity extends BaseActivity<Object> {

    /**
     * Custom result codes, distinct from RESULT_OK (-1) and RESULT_CANCELED (0), so the caller can
     * tell a photo, a video and an error apart by code alone.
     */
    public static final int RESULT_IMAGE = 1000;
    public static final int RESULT_VIDEO = 1001;
    public static final int RESULT_ERROR = 1002;

    private static final int REQUEST_PHOTO = 1;
    private static final int REQUEST_VIDEO = 2;
    private static final String KEY_PATH = "camera_path";

    /** The file the camera writes to, while it is open. */
    private String outputPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera);
        if (savedInstanceState != null) {
            outputPath = savedInstanceState.getString(KEY_PATH);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(KEY_PATH, outputPath);
    }

    @Override
    public void initView() {
        findViewById(R.id.btn_photo).setOnClickListener(this);
        findViewById(R.id.btn_video).setOnClickListener(this);
    }

    @Override
    public void bindEvent() {
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_photo) {
            openCamera(MediaStore.ACTION_IMAGE_CAPTURE, "jpg", REQUEST_PHOTO);
        } else if (v.getId() == R.id.btn_video) {
            openCamera(MediaStore.ACTION_VIDEO_CAPTURE, "mp4", REQUEST_VIDEO);
        }
    }

    /**
     * Creates files/camera on demand; both the camera output and the video frame image are written
     * here.
     */
    private File cameraDir() {
        File dir = new File(getFilesDir(), "camera");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    private void openCamera(String action, String suffix, int requestCode) {
        // Each shot gets a new name from the current time in milliseconds, e.g.
        // camera_<millis>.mp4. outputPath is set before the camera starts so the result handler
        // knows which file to check.
        File file = new File(cameraDir(), "camera_" + System.currentTimeMillis() + "." + suffix);
        outputPath = file.getAbsolutePath();
        // The authority must match a FileProvider declared for this package whose paths cover the
        // camera folder, otherwise getUriForFile throws.
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file);
        Intent intent = new Intent(action);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // Grants the camera app access to the content URI so it can write the file.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            showToast("没有可用的相机");
            setResult(RESULT_ERROR);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PHOTO && requestCode != REQUEST_VIDEO) {
            return;
        }
        if (resultCode != RESULT_OK) {
            // 放弃了这次拍摄，可以重新选
            deleteOutput();
            return;
        }
        // A RESULT_OK with a missing or zero-length file is still treated as a failure.
        File file = outputPath == null ? null : new File(outputPath);
        if (file == null || !file.exists() || file.length() == 0) {
            showToast("拍摄失败");
            setResult(RESULT_ERROR);
            finish();
            return;
        }
        Intent result = new Intent();
        if (requestCode == REQUEST_PHOTO) {
            result.putExtra("image_path", outputPath);
            setResult(RESULT_IMAGE, result);
        } else {
            Bitmap frame = ThumbnailUtils.createVideoThumbnail(outputPath, MediaStore.Video.Thumbnails.MINI_KIND);
            // The frame image takes the video's name with .jpg, so camera_123.mp4 gives
            // camera_123.jpg in the same folder.
            String frameName = file.getName().replace(".mp4", ".jpg");
            if (frame != null) {
                ImageUtil.saveFile(frame, cameraDir().getAbsolutePath() + "/", frameName);
            }
            result.putExtra("image_path", new File(cameraDir(), frameName).getAbsolutePath());
            result.putExtra("video_path", outputPath);
            setResult(RESULT_VIDEO, result);
        }
        finish();
    }

    private void deleteOutput() {
        if (outputPath != null) {
            new File(outputPath).delete();
            outputPath = null;
        }
    }
}
