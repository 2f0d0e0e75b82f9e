/*
 * Shows each local album Item as a grid cell with a thumbnail, a video badge and duration, and a
 * selection badge, working as one binder inside a MultiType adapter. The caller passes in the
 * adapter's `itemsData` and a `selectedSet` of chosen items, and both are changed here.
 * `enableEdit` sets `canEdit` on every item and rebinds all cells. Each click then either toggles
 * selection, updating `selectedSet`, notifying `selectAlbumListener` and repainting the badge, or
 * is forwarded to `rvItemClickListener` with the position. The matching listener must be assigned
 * before a cell is clicked in that mode.
 */
package com.obtafen.actioncamera.ui.localAlbum.viewBinder

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.obtafen.actioncamera.R
import com.talbelia.apemancore.listener.RvItemClickListener
import com.talbelia.apemancore.utils.GlideHelper
import com.talbelia.apemancore.utils.TimeUtil
import com.zhihu.matisse.MimeType
import com.zhihu.matisse.internal.entity.Item
import me.drakeet.multitype.ItemViewBinder
import me.drakeet.multitype.Items
import java.util.TreeSet

/**
 * Both constructor collections are shared with the caller, so changes made here show up there
 * directly.
 */
class LocalAlbumViewBinder(val selectedSet: TreeSet<Item>, val itemsData: Items) :
    ItemViewBinder<Item, LocalAlbumViewBinder.ViewHolder>() {
    var TAG = "LocalAlbumViewBinder"
    var rvItemClickListener: RvItemClickListener? = null

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        return ViewHolder(inflater.inflate(R.layout.item_gallery, parent, false))
    }
    var editModel = false
    /**
     * Leaving edit mode clears `isSelected` on each item, but entries in `selectedSet` are left
     * for the caller to handle.
     */
    fun enableEdit(canEdit: Boolean) {
        editModel = canEdit
        //更新 全部的 没有选择的状态
        itemsData.forEach {
            // `itemsData` can hold other types, and those entries are skipped.
            if (it is Item) {
                it.canEdit = canEdit
                if (!editModel) {
                    it.isSelected = false
                }
            }
        }
        // Rebinds every cell so `render` shows or hides the selection badge to match the new
        // `canEdit` value.
        adapter.notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ViewHolder, item: Item) {
        holder.render(item)

    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val squareView: ImageView = itemView.findViewById(R.id.square)
        val tv_duration: TextView = itemView.findViewById(R.id.tv_duration)
        val iv_video_type: ImageView = itemView.findViewById(R.id.iv_video_type)
        val iv_select: ImageView = itemView.findViewById(R.id.iv_select)
        val root_selected: FrameLayout = itemView.findViewById(R.id.root_selected)
        val context: Context = itemView.context
        /**
         * Each view holder is recycled, so every bind must reset every view that a previous item
         * may have changed.
         */
        fun render(localAlbumItem: Item) {
            val contentUri = localAlbumItem.contentUri
            // An item that is neither image nor video keeps the badge visibility left from the
            // previous bind.
            if (MimeType.isImage(localAlbumItem.mimeType)) {
                iv_video_type.visibility = View.GONE
                tv_duration.visibility = View.GONE
            }
            if (MimeType.isVideo(localAlbumItem.mimeType)) {
                iv_video_type.visibility = View.VISIBLE
                tv_duration.visibility = View.VISIBLE
                // The duration is in milliseconds, so 65000 becomes 65 seconds before it is
                // formatted.
                tv_duration.text = TimeUtil.time2String(localAlbumItem.duration / 1000) //时长 秒
            }
            // The listener is set again on every bind so that it captures this item and not the
            // one the recycled view showed before.
            itemView.setOnClickListener {
                if (editModel) {//编辑模式下的操作
                    // The item's own flag drives the set update and the listener call, so
                    // `selectedSet` follows its toggled state.
                    localAlbumItem.isSelected = !localAlbumItem.isSelected
                    if (localAlbumItem.isSelected) {
                        selectedSet.add(localAlbumItem)
                        selectAlbumListener!!.onSelectedItem(localAlbumItem)
                        updateSelectStatu(true)
                    } else {
                        selectedSet.remove(localAlbumItem)
                        selectAlbumListener!!.onDisSelectedItem(localAlbumItem)
                        updateSelectStatu(false)
                    }
                } else {//预览模式下的操作
                    rvItemClickListener!!.onItemClick(adapterPosition, localAlbumItem)
                }
            }
            GlideHelper.load(
                itemView.context,
                contentUri, R.drawable.placeholder_loading,
                R.drawable.placeholder_loading, squareView
            )
            // The badge is shown only while edit mode has set `canEdit`, and it repaints from the
            // stored `isSelected` value.
            val selected = localAlbumItem.isSelected
            if (localAlbumItem.canEdit) {
                root_selected.visibility = View.VISIBLE
                updateSelectStatu(selected)
            } else {
                root_selected.visibility = View.GONE
            }

        }

        /**
         * 更新 被选择的 状态变更
         */
        fun updateSelectStatu(select: Boolean) {
            // Swaps both the cell background and the check icon, so a cell is either fully
            // selected or fully unselected.
            if (select) {
                root_selected.background = ContextCompat.getDrawable(context, R.drawable.bg_album_select)
                iv_select.setImageResource(R.drawable.list_selected)

            } else {
                root_selected.background = ContextCompat.getDrawable(context, R.drawable.bg_album_unselect)
                iv_select.setImageResource(R.drawable.list_un_select)

            }
        }
    }

    //select album listener
    interface SelectAlbumListener {
        //选中
        fun onSelectedItem(item: Item)

        //取消选中
        fun onDisSelectedItem(item: Item)
    }

    /**
     * Used with `!!` when a cell is clicked in edit mode, so it must be set before edit mode is
     * enabled.
     */
    var selectAlbumListener: SelectAlbumListener? = null
    fun addSelectAlbumListener(mSelectAlbumListener: SelectAlbumListener) {
        selectAlbumListener = mSelectAlbumListener

    }
}
