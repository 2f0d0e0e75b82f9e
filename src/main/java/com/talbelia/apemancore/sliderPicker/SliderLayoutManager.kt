/*
 * Lays out a RecyclerView as a linear picker in either orientation and, once scrolling comes to
 * rest, reports the child whose center lies nearest the view's center to an
 * OnItemSelectedListener. The RecyclerView captured in onAttachedToWindow is the state shared by
 * the nearest-child search and the center getters, so selection depends on the manager having been
 * attached first. Scrolling is passed to the base class only along the configured orientation.
 * smoothScrollToPosition swaps in a slower scroller, which centers targets of varying length when
 * differLength is set.
 */
package com.talbelia.apemancore.sliderPicker

import android.content.Context
import android.util.DisplayMetrics
import android.util.Log
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

class SliderLayoutManager(context: Context, orientation: Int) :
    LinearLayoutManager(context, orientation,false) {

    /**
     * Set in onAttachedToWindow. Because it is lateinit, reading it before attachment throws.
     */
    private lateinit var recyclerView: RecyclerView
    var scaleValue :Float = 0.88f
    /**
     * When true, the smooth scroller puts the target's center on the box's center instead of using
     * the base class's fit rule.
     */
    var differLength = false
    var callback: OnItemSelectedListener? = null


    /**
     * Time in milliseconds of the last vertical selection callback. Together with
     * callbackLastPosition it decides whether a repeat is allowed.
     */
    var callbakLastTime = 0L
    private var callbackLastPosition = RecyclerView.NO_POSITION
    /**
     * Keeps the attached RecyclerView for the idle-state search. A null view fails the !! below.
     */
    override fun onAttachedToWindow(view: RecyclerView?) {
        super.onAttachedToWindow(view)
        recyclerView = view!!
    }

    /**
     * After the base layout, runs the per-orientation scaling hook, which also runs after every
     * scroll step.
     */
    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State) {
        super.onLayoutChildren(recycler, state)
        if(orientation == HORIZONTAL){
            scaleHorizDownView()
        }else{
            scaleVertyDownView()
        }

    }

    private fun scaleHorizDownView(){

    }

    private fun scaleVertyDownView() {


    }

    /**
     * Returns 0 when vertical, so horizontal deltas never move a vertical list. Otherwise it
     * returns what the base class actually consumed, which RecyclerView uses to detect edges.
     */
    override fun scrollHorizontallyBy(dx: Int, recycler: RecyclerView.Recycler?, state: RecyclerView.State?): Int {
        if(orientation == HORIZONTAL){
            val scrolled: Int = super.scrollHorizontallyBy(dx, recycler, state)
            scaleHorizDownView()
            return scrolled
        }else{
            return 0
        }
    }

    override fun scrollVerticallyBy(dy: Int, recycler: RecyclerView.Recycler?, state: RecyclerView.State?): Int {
        if(orientation == VERTICAL){
            val scrolled: Int = super.scrollVerticallyBy(dy, recycler, state)
            scaleVertyDownView()
            return scrolled
        }else{
            return 0
        }
    }
    /**
     * Only the idle state (0) triggers selection, by scanning the attached children for the one
     * whose center is closest to the center.
     */
    override fun onScrollStateChanged(state: Int) {
        super.onScrollStateChanged(state)
        println("==================onScrollStateChanged 1:state=$state")
        if (state == 0) {
            println("==================onScrollStateChanged:state=$state")
            var position = RecyclerView.NO_POSITION
            if(orientation == HORIZONTAL){
                val recyclerViewCenterX = recyclerViewCenterX
                // A child wins only if it is closer than a full width. If none is, position stays
                // NO_POSITION and the callback receives that.
                var minDistance = recyclerView.getWidth()
                for (i in 0 until recyclerView.getChildCount()) {
                    val child = recyclerView.getChildAt(i)
                    val childCenterX =
                        getDecoratedLeft(child) + (getDecoratedRight(child) - getDecoratedLeft(child)) / 2
                    // For example, with a center of 540 and children centered at 300 and 600, the
                    // distances are 240 and 60, so the second wins. On a tie the earlier child
                    // stays, because the test is strict.
                    val newDistance = Math.abs(childCenterX - recyclerViewCenterX)
                    if (newDistance < minDistance) {
                        Log.i("newDistance", "onScrollStateChanged:i--$i")
                        minDistance = newDistance
                        position = recyclerView.getChildLayoutPosition(child)
                    }
                }
                if (callback != null) {
                    callback?.onItemSelected(position)
                }
            }else{
                val recyclerViewCenterY = recyclerViewCenterY
                var minDistance = recyclerView.height
                for (i in 0 until recyclerView.childCount) {
                    val child = recyclerView.getChildAt(i)
                    val childCenterY =
                        getDecoratedTop(child) + (getDecoratedBottom(child) - getDecoratedTop(child)) / 2
                    val newDistance = Math.abs(childCenterY - recyclerViewCenterY)
                    if (newDistance < minDistance) {
                        minDistance = newDistance
                        position = recyclerView.getChildLayoutPosition(child)
                    }
                }
                // throttle repeated vertical selection callbacks for the same item to at most one per 800 ms
                val currentTimeMillis = System.currentTimeMillis()
                // The timestamp and position change only when the callback fires. For example,
                // idle events on one item at 1000 ms and 1500 ms produce a single callback, while
                // a different item fires at once.
                if (position != callbackLastPosition || currentTimeMillis - callbakLastTime > 800) {
                    if (callback != null) {
                        callback?.onItemSelected(position)
                    }
                    callbakLastTime = currentTimeMillis
                    callbackLastPosition = position
                }

            }


        }
    }

    /**
     * Midpoint of the view's left and right edges. For example, left 0 and right 1080 gives 540.
     */
    private val recyclerViewCenterX: Int
        get() = (recyclerView.getRight() - recyclerView.getLeft()) / 2 + recyclerView.getLeft()

    /**
     * Adds a negative half-height to bottom. For example, top 100 and bottom 900 gives -400 + 900
     * = 500, the same as (top + bottom) / 2.
     */
    private val recyclerViewCenterY: Int
        get() = (recyclerView.getTop() - recyclerView.getBottom()) / 2 + recyclerView.getBottom()

    /**
     * Builds a fresh scroller on each call, aims it at position and starts it. The speed is 150 /
     * densityDpi ms per pixel, e.g. 0.3125 ms per pixel at 480 dpi.
     */
    override fun smoothScrollToPosition(recyclerView: RecyclerView, state: RecyclerView.State?, position: Int) {
        val LinearSmoothScroller = object : LinearSmoothScroller(recyclerView.context) {
            //Control the scrolling speed of RecyclerView
            override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
                return 150f / displayMetrics.densityDpi
            }

            // With differLength, returns the shift that moves the view's center onto the box's
            // center. For example, box 0..1000 and view 100..300 give 500 - 200 = 300.
            override fun calculateDtToFit(viewStart: Int, viewEnd: Int, boxStart: Int, boxEnd: Int, snapPreference: Int): Int {
                //解决长度不一定的问题
                return if (differLength) (boxStart + (boxEnd - boxStart) / 2) - (viewStart + (viewEnd - viewStart) / 2) else super.calculateDtToFit(viewStart, viewEnd, boxStart, boxEnd, snapPreference)
            }
        }
        LinearSmoothScroller.targetPosition = position
        startSmoothScroll(LinearSmoothScroller)

    }

    /**
     * Receives a layout position, or NO_POSITION when no child was closer than a full width or
     * height.
     */
    interface OnItemSelectedListener {
        fun onItemSelected(layoutPosition: Int)
    }
}
