/*
 * Lets the user pick one Entry from a list drawn inline in the delegate's fragmentContainer.
 * entryValue holds the chosen value. copy() snapshots it, and restore() puts the snapshot back and
 * notifies with restore set. onClick snapshots the value and swaps a single-choice ListView into
 * the container. A tap stores the picked entry's value, runs the base click, notifies, and puts
 * the container back.
 */
package com.obtafen.actioncamera.compat.ui.camera.preferences

import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListView

import com.obtafen.actioncamera.R
import com.obtafen.coreManager.camrea.preferences.Entry
import com.obtafen.coreManager.camrea.preferences.Preference
import com.obtafen.coreManager.camrea.preferences.PreferenceViewDelegate

class ListPreference(val entries: Array<Entry>, entryValue: String) : Preference() {

    var entryValue: String = entryValue
        set(value) {
            field = value
        }

    /**
     * The snapshot starts as the constructor's value, so restore before any copy returns to it.
     */
    private var copyEntryValue: String = entryValue

    override fun restore() {
        super.restore()
        entryValue = copyEntryValue
        // The restore flag makes PreferenceAdapter redraw every row, not just this one.
        notifyChange(true)
    }

    override fun copy() {
        super.copy()
        copyEntryValue = entryValue
    }

    override val setValue: String get() = entryValue

    /**
     * This is a linear search in which the first entry with a matching value wins; it returns -1
     * when no entry matches.
     */
    private fun findIndexOfValue(value: String): Int {
        for (i in entries.indices) {
            if (entries[i].value == value) {
                return i
            }
        }
        return -1
    }

    // The summary shown is the name of the currently selected entry; the stored value is only kept.
    override var summary: String = ""
        get() {
            val index = findIndexOfValue(entryValue)
            // With entries ("Off","0") and ("On","1") and entryValue "1", the index is 1 and the
            // summary is "On"; an unknown value gives "".
            return if (index >= 0) entries[index].name else ""
        }

    override fun onClick(viewDelegate: PreferenceViewDelegate) {
        // Clicks are ignored while the base class's setting flag is true.
        if (setting) return
        val names = Array(entries.size) {
            entries[it].name
        }
        // The value is snapshotted before the list opens, so restore() can roll back to it.
        copy()
        val index = findIndexOfValue(entryValue)
        viewDelegate.fragmentContainer?.apply {
            // The first child of the container's parent is hidden only when the parent holds at
            // least two children; otherwise nothing is hidden.
            val firstView = (parent as ViewGroup).run {
                if (childCount < 2) null else getChildAt(0)
            }
            firstView?.visibility = View.GONE
            removeAllViews()

            // Each row uses view_prefernce_checkbox, with the entry name placed in its viewTitle
            // text view.
            val adapter = ArrayAdapter(context, R.layout.view_prefernce_checkbox, com.elbelix.victure.R.id.viewTitle, names)
            val listView = ListView(context)
            listView.divider = null
            listView.adapter = adapter
            listView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            listView.choiceMode = ListView.CHOICE_MODE_SINGLE
            // The current value is pre-checked; a value missing from the entries leaves every row
            // unchecked.
            if (index >= 0) {
                listView.setItemChecked(index, true)
            }
            listView.setOnItemClickListener { _, _, position, _ ->
                entryValue = this@ListPreference.entries[position].value
                // The base click handling runs with the new value already stored, before listeners
                // are notified.
                super.onClick(viewDelegate)
                notifyChange()
                firstView?.visibility = View.VISIBLE
                // The list is removed and the hidden view shown again, returning the container to
                // its earlier state.
                removeAllViews()
            }
            addView(listView)
        }
    }
}
