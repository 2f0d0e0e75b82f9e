package com.talbelia.apemancore.rv

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * One-layout adapter whose rows are bound by the caller's listener. The list is held by
 * reference, so callers change it in place and call notifyDataSetChanged().
 *
 * Each row is sized so that showCount rows fill the RecyclerView along orientation
 * (LinearLayoutManager.HORIZONTAL or VERTICAL), e.g. 4 horizontal rows of a 400 px wide list
 * are 100 px wide each; while the list has no size yet, the row keeps its layout's size. A list that
 * draws into its padding (clipToPadding false, e.g. SliderPickerRecyclerView, whose padding only lets
 * the end rows reach the centre) shows rows across its whole size, so they share all of it.
 */
class SuperAdapter private constructor(
    private val data: List<Any>,
    private val showCount: Int,
    private val orientation: Int,
    @LayoutRes private val layoutId: Int,
    private val listener: OnViewLoadedListener
) : RecyclerView.Adapter<SuperAdapter.ItemHolder>() {

    companion object {
        fun create(
            data: List<Any>,
            showCount: Int,
            orientation: Int,
            @LayoutRes layoutId: Int,
            listener: OnViewLoadedListener
        ): SuperAdapter = SuperAdapter(data, showCount, orientation, layoutId, listener)
    }

    interface OnViewLoadedListener {
        /** Binds one row's views to its item. */
        fun onViewLoaded(itemView: View, any: Any)

        /** A row was tapped; postion is its adapter position at the time of the tap. */
        fun onViewClicked(itemView: View, any: Any, postion: Int)
    }

    class ItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemHolder {
        val view = LayoutInflater.from(parent.context).inflate(layoutId, parent, false)
        val holder = ItemHolder(view)
        /**
         * Set once per holder, and the position is read at tap time, because the holder is reused
         * for other rows.
         */
        view.setOnClickListener {
            val position = holder.adapterPosition
            // NO_POSITION shows up while a row is being removed or before layout. The size check
            // covers a list shrunk in place before notifyDataSetChanged.
            if (position != RecyclerView.NO_POSITION && position < data.size) {
                listener.onViewClicked(it, data[position], position)
            }
        }
        return holder
    }

    override fun onBindViewHolder(holder: ItemHolder, position: Int) {
        // Sizing runs before the listener, so any size the listener sets on the row wins.
        fitItemSize(holder.itemView)
        listener.onViewLoaded(holder.itemView, data[position])
    }

    /**
     * Non-null only while attached; without it fitItemSize leaves the row at its layout's size.
     */
    private var attachedList: RecyclerView? = null

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        attachedList = recyclerView
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        // Cleared only for the same list, since the adapter may be attached to several lists and
        // the last one attached is kept.
        if (attachedList === recyclerView) attachedList = null
    }

    override fun getItemCount(): Int = data.size

    /**
     * The list's inner size comes from its layout manager (set during measure and layout) or,
     * failing that, from the laid-out view.
     */
    private fun fitItemSize(itemView: View) {
        val list = attachedList ?: return
        // A showCount of 0 or below would divide by zero; the row keeps its layout's size.
        if (showCount <= 0) return
        val layoutManager = list.layoutManager
        val lp = itemView.layoutParams ?: return
        if (orientation == LinearLayoutManager.HORIZONTAL) {
            // The layout manager's width is 0 before the first measure, so the view's width is
            // used instead. That is also 0 before layout, and then inner is not positive and
            // nothing changes.
            val total = (layoutManager?.width ?: 0).takeIf { it > 0 } ?: list.width
            val inner = if (list.clipToPadding) total - list.paddingLeft - list.paddingRight else total
            if (inner > 0) {
                // Integer division: 401 px over 4 rows gives 100 px each, leaving 1 px unused.
                val size = inner / showCount
                // Reassigned only on change, because setting layoutParams requests a new layout.
                if (lp.width != size) {
                    lp.width = size
                    itemView.layoutParams = lp
                }
            }
        } else {
            // Same rule as the horizontal branch, along the list's height.
            val total = (layoutManager?.height ?: 0).takeIf { it > 0 } ?: list.height
            val inner = if (list.clipToPadding) total - list.paddingTop - list.paddingBottom else total
            if (inner > 0) {
                val size = inner / showCount
                if (lp.height != size) {
                    lp.height = size
                    itemView.layoutParams = lp
                }
            }
        }
    }
}
