/*
 * Base settings entry holding a title, key, summary and flags. onClick hands the entry to the view
 * delegate for redrawing, and notifyChange forwards it with a restore flag to the registered
 * change event. beginSetting and completeSetting toggle the setting flag.
 */
package com.obtafen.coreManager.camrea.preferences

open class Preference {
    open var title: String = ""
    var key: String = ""
    open var summary = ""
    open var changeEvent: PreferenceChangeEvent? = null
    var enable = true
    open var isClickable = false
    var tag = ""
    /**
     * Empty by default. Subclasses override it to expose their current value as text.
     */
    open val setValue: String
        get() = ""

    fun beginSetting() {
        setting = true
    }

    fun completeSetting() {
        setting = false
    }

    open fun onClick(viewDelegate: PreferenceViewDelegate) {
        viewDelegate.updatePreference(this)
    }

    open fun copy() {}
    /**
     * Does nothing when no change event is registered.
     */
    open fun notifyChange(restore: Boolean = false) {
        changeEvent?.onPreferenceChange(this, restore)
    }

    open fun restore() {}
    var setting = false

    constructor()

    constructor(title: String, key: String = "") {
        this.title = title
        this.key = key
    }

    interface PreferenceChangeEvent {
        fun onPreferenceChange(preference: Preference?, restore: Boolean)
    }
}
