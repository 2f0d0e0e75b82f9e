/*
 * Draws a DateCategory as a list row. The ViewHolder finds its text view once, when the row is
 * created. onBindViewHolder only puts the header's date text into it, so a reused row needs no
 * other reset.
 */
package com.obtafen.actioncamera.ui.cameraAlbum

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.obtafen.actioncamera.R
import me.drakeet.multitype.ItemViewBinder

/**
 * Album list row for a [DateCategory]: the date that heads the files of that day.
 */
open class DateCategoryItemViewBinder :
    ItemViewBinder<DateCategory, DateCategoryItemViewBinder.ViewHolder>() {

    /**
     * Inflated without attaching to parent; the list attaches the row itself.
     */
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        return ViewHolder(inflater.inflate(R.layout.item_album_date_category, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, item: DateCategory) {
        holder.tvDate.text = item.createFormatTime
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Throws when the holder is created if the inflated layout lacks this id.
         */
        val tvDate: TextView = ViewCompat.requireViewById(itemView, R.id.tv_album_date_category)
    }
}
