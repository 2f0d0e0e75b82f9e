/*
 * Mirrors the pager's page-change callbacks so the preview can pass on scroll, selection and
 * scroll-state events.
 */
package com.talbelia.apemancore.filePreview;

/**
 * viewPager滑动切换监听
 */

public interface OnBigImagePageChangeListener {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);
    void onPageSelected(int position);
    void onPageScrollStateChanged(int state);
}
