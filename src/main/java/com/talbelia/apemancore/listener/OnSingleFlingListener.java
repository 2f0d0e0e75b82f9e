/*
 * Fling callback with the start and end events and both velocities; returns whether the fling was
 * handled.
 */
package com.talbelia.apemancore.listener;

import android.view.MotionEvent;

/**
 * 单指手势拖动
 */
public interface OnSingleFlingListener {
    boolean onFling(MotionEvent e1, MotionEvent e2,
            float velocityX, float velocityY);
}
