/*
 * Remembers which of a group of views are visible and later reapplies that state: set() picks the
 * views, save() records them, restore() applies the record.
 */
package com.obtafen.actioncamera.compat.ui.camera.control

import android.view.View

class ViewVisible {
    private var views: Array<out View> = arrayOf()
    private var viewState: Array<Boolean> = arrayOf()

    fun set(vararg view: View) {
        views = view
    }

    fun save() {
        val size = views.size
        val t = Array(size) { false }
        for (i in 0 until size) {
            t[i] = views[i].visibility == View.VISIBLE
        }
        viewState = t
    }

    fun restore() {
        // If set() changed the number of views since save(), restore does nothing.
        if (viewState.size != views.size) {
            return
        }
        var i = 0
        for (view in viewState) {
            // Views that were INVISIBLE at save() come back as GONE.
            views[i++].visibility = if (view) View.VISIBLE else View.GONE
        }
    }
}
