/*
 * Swaps the default smooth scroller for a LinearSmoothScroller with a fixed per-pixel speed, so
 * smoothScrollToPosition moves more slowly toward the target.
 */
package com.obtafen.actioncamera.widget

import android.content.Context
import android.util.DisplayMetrics
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

/**
 * description : LinearLayoutManager 设置滚动到指定位置的速度
 */
class SeetingGuideLinearLayoutManager constructor(context: Context, orientation: Int, reverseLayout: Boolean) :
    LinearLayoutManager(context, orientation, reverseLayout) {
    override fun smoothScrollToPosition(recyclerView: RecyclerView, state: RecyclerView.State?, position: Int) {
        val linearSmoothScroller: LinearSmoothScroller = object : LinearSmoothScroller(recyclerView.context) {
            override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
                // Milliseconds per pixel. At 480 dpi this is 250 / 480 ≈ 0.52 ms, so 1000 px takes
                // about 520 ms.
                return 250f / displayMetrics.densityDpi // 250f:跳转速度值，值越大越慢
            }
        }
        // The target must be set before startSmoothScroll, because the scroller searches for this
        // position.
        linearSmoothScroller.targetPosition = position
        startSmoothScroll(linearSmoothScroller)
    }
}
