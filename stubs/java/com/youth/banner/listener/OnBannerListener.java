// Stand-in for Banner 1.x (not served by any registry): click callback with the clicked page.
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
