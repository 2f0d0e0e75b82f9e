/*
 * Reports the displayed rectangle after a zoom gesture changes the image matrix.
 */
package com.talbelia.apemancore.listener;

import android.graphics.RectF;

/**
 * 添加缩放手势后的rectF
 */
public interface OnMatrixChangedListener {
    void onMatrixChanged(RectF rect);
}
