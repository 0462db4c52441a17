// Stand-in for ImageSelector (not served by any registry): opens the picker screen
// (ImageSelectorActivity) for a result; the chosen file paths come back in the result Intent as
// a String ArrayList under SELECT_RESULT.
package com.donkingliang.imageselector.utils;

import android.app.Activity;

import com.donkingliang.imageselector.ImageSelectorActivity;

import java.util.ArrayList;

public class ImageSelectorUtils {

    /** Result extra: ArrayList<String> of the selected image paths. */
    public static final String SELECT_RESULT = "select_result";

    /**
     * @param isSingle       pick one image only
     * @param maxSelectCount most images to return; 0 or less means no limit
     */
    public static void openPhoto(Activity activity, int requestCode, boolean isSingle, int maxSelectCount) {
        openPhoto(activity, requestCode, isSingle, maxSelectCount, null);
    }

    /**
     * @param selected paths already chosen; they lead the result and count toward maxSelectCount
     */
    public static void openPhoto(Activity activity, int requestCode, boolean isSingle, int maxSelectCount,
                                 ArrayList<String> selected) {
        ImageSelectorActivity.openActivity(activity, requestCode, isSingle, maxSelectCount, selected);
    }
}
