/*
 * Reports each scale change together with the focus point of the gesture.
 */
package com.talbelia.apemancore.listener;

/**
 * 缩放监听
 */
public interface OnScaleChangedListener {
    void onScaleChange(float scale, float focusX, float focusY);
}
