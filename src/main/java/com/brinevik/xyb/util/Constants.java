package com.brinevik.xyb.util;

import android.os.Environment;

/**
 * Paths shared by several screens.
 */
public class Constants {
    /** Where downloaded files and saved video frames go (ends with a slash). */
    public static final String DOWNLOAD_PATH = Environment.getExternalStorageDirectory() + "/xyb/download/";
}
