// Stand-in for Banner 1.x (not served by any registry): makes and fills the view of one page.
package com.youth.banner.loader;

import android.content.Context;
import android.view.View;

import java.io.Serializable;

public interface ImageLoaderInterface<T extends View> extends Serializable {

    /** Loads the image at path (one entry of Banner.setImages) into the page view. */
    void displayImage(Context context, Object path, T imageView);

    /** The page view; null lets the banner use a plain ImageView. */
    T createImageView(Context context);
}
