/*
 * Tints an ImageView with one of two fully opaque color filters, chosen by a boolean for focus or
 * click state.
 */
package com.talbelia.apemancore.utils;

import android.graphics.Color;
import android.widget.ImageView;

/**
 * 外链使用的一些工具方法集合类
 */
public class ImageViewTools {

    /**
     * Title:设置图片在TV获取时候 的 高亮显示问题
     *
     * @param imageView
     * @param hasFocus  获取焦点则高亮显示，否则变暗
     */
    public static void setImageViewFocus(ImageView imageView, boolean hasFocus) {
        // setColorFilter(int) applies the color in SRC_ATOP mode, so the focused state paints the
        // image's drawn pixels white and the unfocused state paints them dark grey (60, 62, 62).
        if (hasFocus) {
            imageView.setColorFilter(Color.argb(255, 255, 255, 255));
        } else {
            imageView.setColorFilter(Color.argb(255, 60, 62, 62));
        }
    }

    /**
     * Title:设置图片颜色高亮
     *
     * @param imageView
     * @param click
     */
    public static void setColorFilter(ImageView imageView, boolean click) {
        // Works like setImageViewFocus, but the off state uses a lighter grey (137, 137, 137).
        if (click) {
            imageView.setColorFilter(Color.argb(255, 255, 255, 255));
        } else {
            imageView.setColorFilter(Color.argb(255, 137, 137, 137));
        }
    }
}
