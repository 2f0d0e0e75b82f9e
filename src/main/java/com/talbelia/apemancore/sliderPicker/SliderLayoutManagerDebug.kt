/*
 * A variant of the slider layout manager that, after each layout and scroll step, scales every
 * attached child down according to how far its center sits from the middle of the layout. On
 * reaching idle it reports the last visible item position to the listener. onScrollStateChanged
 * follows drag and settle phases in the outputPort flags, and it clears both flags whenever
 * scrolling stops. Scrolling moves only along the configured orientation. smoothScrollToPosition
 * uses the same slowed, optionally centering scroller as SliderLayoutManager.
 */
package com.talbelia.apemancore.sliderPicker

import android.content.Context
import android.util.DisplayMetrics
import android.util.Log
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs
import kotlin.math.sqrt

class SliderLayoutManagerDebug(context: Context, orientation: Int) :
    LinearLayoutManager(context, orientation,false) {

    private lateinit var recyclerView: RecyclerView
    /**
     * Strength of the shrink. A child whose center is a full width away from the middle would be
     * drawn at 1 - scaleValue, which is 0.34 with the default.
     */
    var scaleValue :Float = 0.66f
    var differLength = false
    var callback: OnItemSelectedListener? = null

    /**
     * Read only by recyclerViewCenterX.
     */
    var padding = 0
    var isDragging = false
    var isScrolling = false
    /**
     * Set on DRAGGING and cleared on IDLE. While it is set, a following SETTLING leaves
     * outputPortScrolling false.
     */
    var outputPortDragging = false
    var outputPortScrolling = false


    var callbakLastTime = 0L
    override fun onAttachedToWindow(view: RecyclerView?) {
        super.onAttachedToWindow(view)
        // Keeps the attached view. A null view fails the !! here.
        recyclerView = view!!
    }

    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State) {
        super.onLayoutChildren(recycler, state)
        if(orientation == HORIZONTAL){
            scaleHorizDownView()
        }else{
            scaleVertyDownView()
        }

    }


    override fun scrollHorizontallyBy(dx: Int, recycler: RecyclerView.Recycler?, state: RecyclerView.State?): Int {
        // Returns 0 across the orientation, otherwise the distance the base class consumed, and
        // then rescales the children.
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

    // shrink each child by the square root of its relative distance from the center
    private fun scaleHorizDownView(){
        // Middle in the layout's own coordinates. The distance ratio below runs from 0 at the
        // center to about 0.5 at the edges.
        val mid = width / 2.0f
        for (i in 0 until childCount) {
            // The !! holds because i stays below childCount.
            val child: View = getChildAt(i)!!
            val childMid = (getDecoratedLeft(child) + getDecoratedRight(child)) / 2.0f
            // For example, with width 1000 and a child centered at 250: sqrt(250/1000) = 0.5,
            // times 0.66 gives 0.33, so the scale is 0.67. A centered child keeps scale 1.
            val scale =  1 - sqrt(abs(mid - childMid) / width) * scaleValue
            child.scaleX = scale

            child.scaleY = scale
        }
    }


    private fun scaleVertyDownView() {
        val mid = height / 2.0f
        for (i in 0 until childCount) {
            val child: View = getChildAt(i)!!
            val childMid = (getDecoratedTop(child) + getDecoratedBottom(child)) / 2.0f
            // Same rule along the height. For example, height 800 and a child centered at 600 give
            // sqrt(200/800) = 0.5, so the scale is 0.67.
            val scale =  1 - sqrt(abs(mid - childMid) / height) * scaleValue
            child.scaleX = scale

            child.scaleY = scale
        }
    }

    /**
     * Selection here measures no distances. It passes findLastVisibleItemPosition to the callback
     * and skips the call only when that is NO_POSITION.
     */
    override fun onScrollStateChanged(state: Int) {
        println("==================onScrollStateChanged 1:state=$state")
        /**
         * RecyclerView.SCROLL_STATE_IDLE  0 闲置
         * RecyclerView.SCROLL_STATE_DRAGGING 1 拖拽
         * RecyclerView.SCROLL_STATE_SETTLING 2 惯性滑动
         */
        when(state){
            RecyclerView.SCROLL_STATE_IDLE ->{
                outputPortDragging = false
                outputPortScrolling = false
                val firstPosition = findFirstVisibleItemPosition()
                val lastPos = findLastVisibleItemPosition()
                Log.i("TAG","firstPosition:$firstPosition  lastPos：$lastPos")
                if(lastPos!=RecyclerView.NO_POSITION){
                    callback?.onItemSelected(lastPos)
                }
            }

            RecyclerView.SCROLL_STATE_DRAGGING->{
                outputPortDragging = true
            }

            // Only a settle that starts without a drag since the last idle sets
            // outputPortScrolling.
            RecyclerView.SCROLL_STATE_SETTLING->{
                if(!outputPortDragging && !outputPortScrolling){
                  outputPortScrolling = true
                }
            }
        }


    }


    /**
     * Shifts the center left by half the padding. For example, left 0, right 1080 and padding 100
     * give 490.
     */
    private val recyclerViewCenterX: Int
        get() = (recyclerView.right - recyclerView.left - padding) / 2 + recyclerView.left

    private val recyclerViewCenterY: Int
        get() = (recyclerView.top - recyclerView.bottom) / 2 + recyclerView.bottom

    /**
     * Same one-off scroller as SliderLayoutManager: a slowed speed, plus center alignment when
     * differLength is set.
     */
    override fun smoothScrollToPosition(recyclerView: RecyclerView, state: RecyclerView.State?, position: Int) {
        val LinearSmoothScroller = object : LinearSmoothScroller(recyclerView.context) {
            //Control the scrolling speed of RecyclerView
            override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
                return 150f / displayMetrics.densityDpi
            }

            override fun calculateDtToFit(viewStart: Int, viewEnd: Int, boxStart: Int, boxEnd: Int, snapPreference: Int): Int {
                //解决长度不一定的问题
                return if (differLength) (boxStart + (boxEnd - boxStart) / 2) - (viewStart + (viewEnd - viewStart) / 2) else super.calculateDtToFit(viewStart, viewEnd, boxStart, boxEnd, snapPreference)
            }
        }
        LinearSmoothScroller.targetPosition = position
        startSmoothScroll(LinearSmoothScroller)

    }

    /**
     * Receives the last visible item's layout position when scrolling goes idle.
     */
    interface OnItemSelectedListener {
        fun onItemSelected(layoutPosition: Int)
    }
}
