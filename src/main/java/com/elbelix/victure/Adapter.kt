/*
 * Drives a horizontal strip of square tinted icons, where the item that snapHelperX settles on
 * after scrolling becomes the selection. setIcons wraps the caller's list with an empty slot at
 * each end, so adapter positions are the caller's indices plus one. Both selectItem and the scroll
 * listener convert across this offset. Taps only scroll the strip; the selectedEvent callback
 * fires from the scroll listener once the strip comes to rest on a new item that is not padding.
 */
package com.elbelix.victure

import android.content.Context
import android.content.res.ColorStateList
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import m.mifan.acase.ui.shortcutmenu.LinearSnapHelperX

/**
 * 快捷菜单适配器
 * 显示快捷菜单正方形图标列表
 */
class Adapter(
    normalColor: Int,
    selectedColor: Int,
    private val snapHelperX: LinearSnapHelperX,
    private val selectedEvent: (pos: Int) -> Unit
) : RecyclerView.Adapter<Adapter.ViewHolder>(), IShortcutMenuItemAdapter {
    private var recyclerView: RecyclerView? = null
    private val _icons = mutableListOf<Int>()
    /**
     * Views that are selected and enabled take selectedColor; every other state falls through to
     * the empty state set and takes normalColor.
     */
    private val color = ColorStateList(
        arrayOf(intArrayOf(android.R.attr.state_selected, android.R.attr.state_enabled), intArrayOf()),
        intArrayOf(selectedColor, normalColor)
    )

    /**
     * Holds the adapter position last reported or requested; comparing against it keeps a settle
     * on the same item from firing selectedEvent again.
     */
    private var lastSelectPos = -1
    /**
     * Holds the adapter position drawn as selected in onBindViewHolder; only setIcons and
     * selectItem change it, and scrolling does not.
     */
    private var selectPos = -1
    private var callEvent = true
    private val scrollChangeListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            when (newState) {
                RecyclerView.SCROLL_STATE_IDLE -> {

                    // Nothing is reported when the snap helper has no chosen view.
                    val findItem = snapHelperX.selectView ?: return
                    val position = recyclerView.getChildAdapterPosition(findItem)
                    // The two ends are padding slots; with icons [a, b, c] the list is [0, a, b,
                    // c, 0], so positions 0 and 4 are ignored.
                    if (position == 0 || position + 1 == itemCount) return
                    if (position != RecyclerView.NO_POSITION && lastSelectPos != position) {
                        // Converts back to the caller's index, so adapter position 2 reports 1.
                        selectedEvent.invoke(position - 1)
                    }
                    callEvent = true
                    lastSelectPos = position
                }
            }
        }
    }
    /**
     * Only scrolls the tapped item into place; the selection is reported later by
     * scrollChangeListener when scrolling stops.
     */
    private val itemClickListener = View.OnClickListener {
        val itemPosition = recyclerView?.getChildAdapterPosition(it) ?: return@OnClickListener
        recyclerView?.smoothScrollToPosition(itemPosition)
    }

    override fun clear() {
        _icons.clear()
        notifyDataSetChanged()
    }

    override fun setIcons(icons: List<Int>) {
        // Reset to -1 so that no item is highlighted until selectItem is called.
        selectPos = -1
        _icons.clear()
        _icons.add(0) //偏移一个位置
        _icons.addAll(icons)
        _icons.add(0) //偏移一个位置
        notifyDataSetChanged()
    }

    override fun selectItem(position: Int) {
        // For example, caller index 0 maps to adapter position 1.
        selectPos = position + 1//考虑偏移
        // Deferred with post so that scrolling and rebinding run on a later pass of the UI thread
        // rather than inside the caller.
        recyclerView?.post {
            recyclerView?.smoothScrollToPosition(position + 1)//考虑偏移
            notifyDataSetChanged()
        }
        // Set at once, before the posted scroll settles, so the idle callback sees the same
        // position and does not echo selectedEvent back for a programmatic selection.
        lastSelectPos = selectPos
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        recyclerView.removeOnScrollListener(scrollChangeListener)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
        recyclerView.addOnScrollListener(scrollChangeListener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = ImageView(parent.context)
        return ViewHolder(parent.context, color)
    }

    override fun getItemCount(): Int = _icons.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.itemView.setOnClickListener(itemClickListener)
        holder.itemView.isSelected = selectPos == position
        if (position == 0 || position + 1 == itemCount) {
            //第一个和最后一个都是没有图标的进行偏移
            holder.icon.setImageDrawable(null)
            return
        }
        holder.icon.setImageResource(_icons[position])
    }

    class ViewHolder(context: Context, color: ColorStateList) :
        RecyclerView.ViewHolder(ImageView(context)) {
        val icon = itemView as ImageView

        init {
            icon.imageTintList = color
            // A 35dp square with 5dp padding on each side leaves 25dp for the drawable.
            val iconSize = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                35f,
                icon.resources.displayMetrics
            ).toInt()
            val iconPading = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                5f,
                icon.resources.displayMetrics
            ).toInt()
            icon.setPadding(iconPading, iconPading, iconPading, iconPading)
            icon.layoutParams = RecyclerView.LayoutParams(iconSize, iconSize)
        }
    }

}
