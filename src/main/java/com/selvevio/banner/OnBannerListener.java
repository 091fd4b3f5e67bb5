/*
 * Callback that receives the position of the clicked banner page.
 */
package com.selvevio.banner;

/**
 * 轮播图点击
 */
public interface OnBannerListener {
    void OnBannerClick(int position);
}
