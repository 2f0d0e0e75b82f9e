/*
 * Reports each drag step as x and y offsets.
 */
package com.talbelia.apemancore.listener;

/**
 * 窗口拖动
 */
public interface OnViewDragListener {
    void onDrag(float dx, float dy);
}
