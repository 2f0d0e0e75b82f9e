/*
 * Shows a list of tinted square icons in 40dp frames and highlights the single index held in
 * selected. Positions map directly to the caller's list, with no padding slots. A tap updates
 * selected, reports the position through selectedEvent and rebinds the whole list. selectItem
 * changes the highlight without calling selectedEvent.
 */
package com.elbelix.victure

import android.content.Context
import android.content.res.ColorStateList
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import m.mifan.acase.ui.shortcutmenu.Adapter2

/**
 * 宽长收缩菜单适配器
 * 显示快捷菜单正方形图标列表
 */
class OpticsSettinhAdapterLandSpace(
    normalColor: Int,
    selectedColor: Int,
    private val selectedEvent: (pos: Int) -> Unit
) : Adapter2<OpticsSettinhAdapterLandSpace.ViewHolder>(), IShortcutMenuItemAdapter,
    View.OnClickListener {
    private val color = ColorStateList(
        arrayOf(intArrayOf(android.R.attr.state_selected, android.R.attr.state_enabled), intArrayOf()),
        intArrayOf(selectedColor, normalColor)
    )
    private val icons = mutableListOf<Int>()
    /**
     * Starts at 0, so the first icon is highlighted before any selection; setIcons and clear leave
     * it unchanged.
     */
    var selected = 0

    class ItemView(context: Context, color: ColorStateList) :
        FrameLayout(context) {
        /**
         * Only this inner icon carries the tint and the selected state, so the frame around it
         * stays untinted.
         */
        private val iconView: ImageView

        init {
            iconView = ImageView(context).apply {
                imageTintList = color
            }
            val iconSize = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                40f,
                resources.displayMetrics
            ).toInt()
            // Centres the 40dp icon inside the frame; the frame's own size is not set here.
            val layoutParams = LayoutParams(iconSize, iconSize)
            layoutParams.gravity = Gravity.CENTER
            addView(iconView, layoutParams)
        }

        fun setIcon(icon: Int, selected: Boolean) {
            iconView.isSelected = selected
            iconView.setImageResource(icon)
        }

    }

    class ViewHolder(context: Context, color: ColorStateList) :
        RecyclerView.ViewHolder(ItemView(context, color)) {

        private val view: ItemView

        init {
            view = itemView as ItemView
        }

        fun bind(icon: Int, selected: Boolean) {
            view.setIcon(icon, selected)
        }

    }

    /**
     * 清空数据
     */
    override fun clear() {
        icons.clear()
        notifyDataSetChanged()
    }

    /**
     * 设置数据
     */
    override fun setIcons(icons: List<Int>) {
        this.icons.clear()
        this.icons.addAll(icons)
        notifyDataSetChanged()
    }

    /**
     * 选中
     */
    override fun selectItem(position: Int) {
        selected = position
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(parent.context, color)
    }

    override fun getItemCount(): Int = icons.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The adapter itself handles every item click through onClick.
        holder.itemView.setOnClickListener(this)
        holder.bind(icons[position], position == selected)
    }

    override fun onClick(it: View) {
        val pos = getPosition(it)
        // When getPosition yields NO_POSITION the click is dropped without changing the selection
        // or firing the event.
        if (pos == RecyclerView.NO_POSITION) return
        selected = pos
        selectedEvent.invoke(pos)
        // A full rebind lets both the previously selected item and the newly selected item redraw.
        notifyDataSetChanged()
    }


}
