/*
 * Two-state preference whose value is onValue when checked and offValue otherwise. onClick ignores
 * clicks while setting is true; otherwise it snapshots isChecked through copy() before flipping
 * it, so restore() can return to that snapshot and notify listeners.
 */
package com.obtafen.actioncamera.compat.ui.camera.preferences

import com.obtafen.coreManager.camrea.preferences.Preference
import com.obtafen.coreManager.camrea.preferences.PreferenceViewDelegate

class SwitchPreference(val onValue: String = "0",
                       val offValue: String = "1",
                       var isChecked: Boolean) : Preference() {

    private var copyChecked = isChecked

    override fun restore() {
        super.restore()
        isChecked = copyChecked
        notifyChange(true)
    }

    override fun copy() {
        super.copy()
        copyChecked = isChecked
    }

    override val setValue: String get() {
        return if (isChecked) onValue else offValue
    }

    override fun onClick(viewDelegate: PreferenceViewDelegate) {
        if (setting) return
        copy()
        isChecked = !isChecked
        super.onClick(viewDelegate)
        notifyChange()
    }
}
