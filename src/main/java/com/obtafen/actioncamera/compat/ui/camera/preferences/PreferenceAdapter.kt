/*
 * Shows a list of Preference objects as PreferenceView rows in a RecyclerView. submitList gives
 * every preference the adapter's shared change listener. That listener redraws all rows on a
 * restore event and passes every event on to the optional external listener. Binding gives each
 * row its preference and the fragment container that list-style preferences draw into.
 */
package com.obtafen.actioncamera.compat.ui.camera.preferences

import android.content.Context
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.obtafen.coreManager.camrea.preferences.Preference
import com.obtafen.coreManager.camrea.preferences.Preference.PreferenceChangeEvent

class PreferenceAdapter(private val frgContainer: ViewGroup, private val event: PreferenceChangeEvent? = null) :
    RecyclerView.Adapter<PreferenceAdapter.ViewHolder>() {
    var data: List<Preference> = emptyList()
        private set

    /**
     * Only restore events trigger a full redraw here; other changes are left to the row itself and
     * the external listener.
     */
    private val changeEvent: PreferenceChangeEvent = object : PreferenceChangeEvent {
        override fun onPreferenceChange(preference: Preference?, restore: Boolean) {
            if (restore) {
                notifyDataSetChanged()
            }
            event?.onPreferenceChange(preference, restore)
        }
    }

    /**
     * There is a single row type, so every holder wraps a new PreferenceView.
     */
    class ViewHolder(context: Context) : RecyclerView.ViewHolder(PreferenceView(context)) {
        val view = itemView as PreferenceView
    }

    /**
     * Returns the first preference with a matching key, or null.
     */
    fun findPreference(key: String) = data.find { it.key == key }

    fun submitList(list: List<Preference>) {
        this.data = list
        list.forEach {
            // This replaces any listener a preference already had, so only this adapter receives
            // its changes.
            it.changeEvent = changeEvent
        }
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(parent.context)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.view.preference = data[position]
        holder.view.frgContainer = frgContainer
    }
}
