/*
 * RecyclerView for the slider picker that draws its content into the padding area and pads top and
 * bottom from its height. It can also swallow touches.
 */
package com.talbelia.apemancore.sliderPicker

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView
import com.talbelia.fastdev.helper.DisplayHelper

class SliderPickerRecyclerView : RecyclerView {

    constructor(context: Context) :
            this(context, null)
    constructor(context: Context, attrs: AttributeSet?) :
            super(context, attrs, 0) {
        clipToPadding = false
        // Returning true consumes the touch, so while canTouch is false, touches never reach the
        // list's own scrolling.
        setOnTouchListener { _, _ -> !canTouch }
    }

    var canTouch: Boolean = true
    var defaultPadding: Int = 40

    fun setPaddingHeight(rvHeightPx: Int) {
        // If dpToPx(40) returned 120, a height of 1000 px would give 380 px above and below.
        val padding = rvHeightPx / 2 - DisplayHelper.dpToPx(defaultPadding)
        setPadding(0, padding, 0, padding)
    }
}
