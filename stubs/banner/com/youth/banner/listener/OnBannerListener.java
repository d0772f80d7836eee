// Stand-in for the banner library (com.youth.banner): only what ScreenSaver uses.
package com.youth.banner.listener;

public interface OnBannerListener {

    void OnBannerClick(int position);
}
