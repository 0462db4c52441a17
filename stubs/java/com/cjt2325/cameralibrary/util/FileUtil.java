// Stand-in for the JCameraView camera library (not served by any registry): its file helper that
// writes a Bitmap as a JPEG file on external storage, optionally adding it to the gallery.
package com.cjt2325.cameralibrary.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtil {

    private static final String DST_FOLDER_NAME = "JCamera";

    /** Saves b as a JPEG in the camera folder on external storage; the file path, or "" on failure. */
    public static String saveBitmap(Bitmap b) {
        File dir = new File(Environment.getExternalStorageDirectory(), DST_FOLDER_NAME);
        return writeJpeg(dir, "picture_" + System.currentTimeMillis() + ".jpg", b);
    }

    /**
     * Saves bmp as a JPEG in the public pictures folder and has the media scanner index it, so it
     * shows in the gallery; the file path, or "" on failure.
     */
    public static String saveImageToGallery(Context context, Bitmap bmp) {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                DST_FOLDER_NAME);
        String fileName = "picture_" + System.currentTimeMillis() + ".jpg";
        String path = writeJpeg(dir, fileName, bmp);
        if (path.isEmpty()) {
            return path;
        }
        MediaScannerConnection.scanFile(context, new String[]{path}, new String[]{"image/jpeg"}, null);
        return path;
    }

    private static String writeJpeg(File dir, String fileName, Bitmap bitmap) {
        if (!dir.exists() && !dir.mkdirs()) {
            return "";
        }
        File file = new File(dir, fileName);
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
